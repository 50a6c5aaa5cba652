package com.galmeto.pinsa.ui.widget.fishtank

import com.galmeto.pinsa.R

/**
 * Changing an id breaks strings already written by serializeSelection, because those entries are
 * dropped when parsed.
 */
enum class FishTankAnimal(
    val id: String,
    val displayName: String,
    val iconRes: Int,
    val widthDp: Int,
    val heightDp: Int,
) {
    GOLDFISH("goldfish", "小金鱼", R.mipmap.fish_tank_goldfish, 38, 30),
    JELLYFISH("jellyfish", "粉水母", R.mipmap.fish_tank_jellyfish, 28, 44),
    OCTOPUS("octopus", "小章鱼", R.mipmap.fish_tank_octopus, 34, 38),
    SEAHORSE("seahorse", "小海马", R.mipmap.fish_tank_seahorse, 22, 42),
    FLOUNDER("flounder", "比目鱼", R.mipmap.fish_tank_flounder, 36, 30);

    companion object {
        fun fromId(id: String?): FishTankAnimal? {
            if (id.isNullOrEmpty()) return null
            // Matching ignores case, so "GoldFish" resolves to GOLDFISH.
            return entries.find { it.id.equals(id, ignoreCase = true) }
        }

        /**
         * Parse a comma-separated string into a set of animals.
         * Unknown ids are skipped; returns an empty set if nothing could be parsed.
         */
        fun parseSelection(savedString: String?): Set<FishTankAnimal> {
            if (savedString.isNullOrBlank()) return emptySet()
            // Each piece is trimmed and duplicates collapse: "octopus, OCTOPUS,,squid" gives
            // {OCTOPUS}.
            return savedString.split(",")
                .mapNotNull { fromId(it.trim()) }
                .toSet()
        }

        /** Same but guarantees at least one animal (defaults to GOLDFISH if nothing parsed) */
        fun parseSelectionOrDefault(savedString: String?): Set<FishTankAnimal> {
            val parsed = parseSelection(savedString)
            return if (parsed.isEmpty()) DEFAULT_SELECTION else parsed
        }

        /** Serialize a set of animals to comma-separated string */
        fun serializeSelection(selection: Set<FishTankAnimal>): String {
            // No id contains a comma, so parseSelection reads this output back to the same set.
            return selection.joinToString(",") { it.id }
        }

        val DEFAULT_SELECTION: Set<FishTankAnimal> = setOf(GOLDFISH)
    }
}
