// Stand-in for FTB Quests' ServerQuestFile: the quest book on the server, with each player's progress.
package dev.ftb.mods.ftbquests.quest;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1657;

public class ServerQuestFile {

    public static final ServerQuestFile INSTANCE = new ServerQuestFile();

    private final Map<UUID, TeamData> teamData = new HashMap<>();

    public TeamData getOrCreateTeamData(class_1657 player) {
        return teamData.computeIfAbsent(player.method_5667(), uuid -> new TeamData());
    }

    public Quest getQuest(long id) {
        return new Quest(id);
    }

}
