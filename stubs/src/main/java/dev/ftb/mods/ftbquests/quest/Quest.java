// Stand-in for FTB Quests' Quest: a quest known by its id.
package dev.ftb.mods.ftbquests.quest;

public class Quest {

    final long id;

    Quest(long id) {
        this.id = id;
    }

}
