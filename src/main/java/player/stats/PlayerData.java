/*
 * Holds one player's counters, either as plain long fields or as maps from a string key to a
 * count, plus dated snapshots of totals. StatsCommand reads scalar fields through get by
 * snake_case name and sums the map-backed categories itself. Every field is public and mutable and
 * is updated in place.
 */
package player.stats;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class PlayerData {
    public String playerName = "";

    public Map<String, Long> blocksBroken = new HashMap<>();
    public long distanceWalked = 0;
    public long distanceFlown = 0;
    public long distanceSwum = 0;
    public long deaths = 0;
    public Map<String, Long> deathCauses = new HashMap<>();
    public long timePlayed = 0;          // ticks
    public Map<String, Long> oresMined = new HashMap<>();

    // Crafting & Items
    public Map<String, Long> itemsCrafted = new HashMap<>();
    public Map<String, Long> itemsDropped = new HashMap<>();
    public Map<String, Long> itemsPickedUp = new HashMap<>();

    public Map<String, Long> mobKills = new HashMap<>();
    public Map<String, Long> mobDeaths = new HashMap<>();
    public Map<String, Long> dimensionTime = new HashMap<>();

    public Map<String, Long> foodEaten = new HashMap<>();

    public long damageDealt = 0;
    public long damageTaken = 0;
    public long projectilesFired = 0;
    public long projectilesHit = 0;
    public long bedsSlept = 0;
    public long tradesMade = 0;
    public long itemsEnchanted = 0;
    public long booksWritten = 0;
    public long potionsBrewed = 0;

    public Map<String, Long> armorDurabilityLost = new HashMap<>();
    public long teleportsUsed = 0;
    public Map<String, Long> bucketsEmptiedFilled = new HashMap<>();
    public long jukeboxPlays = 0;
    public long cropsHarvested = 0;
    public long doorsGatesOpened = 0;
    public long explosionsCaused = 0;
    /**
     * Fishing is counted in two parts, caught and junk, so it is a nested object rather than a
     * single long.
     */
    public FishingData fishingSuccess = new FishingData();
    public long timeSinceDeath = 0;
    public long jumps = 0;
    // when taken (epoch millis) -> each stat type's number then; one a calendar day, for the last 30 days
    public TreeMap<Long, Map<String, Long>> snapshots = new TreeMap<>();

    public static class FishingData {
        public long caught = 0;
        public long junk = 0;
    }

    /**
     * Maps a case-sensitive stat name to its scalar field. Any unlisted name, including every
     * map-backed category such as "blocks_broken", yields 0, and callers take that to mean "sum a
     * map instead" or "no data".
     */
    public long get(String statType) {
        return switch (statType) {
            case "deaths" -> deaths;
            case "damage_dealt" -> damageDealt;
            case "damage_taken" -> damageTaken;
            case "distance_walked" -> distanceWalked;
            case "distance_flown" -> distanceFlown;
            case "distance_swum" -> distanceSwum;
            case "beds_slept" -> bedsSlept;
            case "trades_made" -> tradesMade;
            case "items_enchanted" -> itemsEnchanted;
            case "books_written" -> booksWritten;
            case "potions_brewed" -> potionsBrewed;
            case "teleports_used" -> teleportsUsed;
            case "jukebox_plays" -> jukeboxPlays;
            case "crops_harvested" -> cropsHarvested;
            case "doors_gates_opened" -> doorsGatesOpened;
            case "explosions_caused" -> explosionsCaused;
            case "jumps" -> jumps;
            case "projectiles_fired" -> projectilesFired;
            case "projectiles_hit" -> projectilesHit;
            case "time_played" -> timePlayed;
            case "fishing_caught" -> fishingSuccess.caught;
            case "fishing_junk" -> fishingSuccess.junk;
            // "fishing" returns the caught count, the same as "fishing_caught"; junk is reached
            // only through "fishing_junk".
            case "fishing" -> fishingSuccess.caught;
            case "time_since_death" -> timeSinceDeath;
            default -> 0;
        };
    }
}
