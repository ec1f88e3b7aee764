/*
 * Holds fixed catalogs of map markers, colors and creature images as IconEntity values that each
 * pair a label with an Android resource id, and turns a marker string into a drawable. The icons,
 * colors and iconsDinos getters build a new ArrayList on every read, so callers never share a
 * list, and edits to a returned list are gone on the next read. getIconDrawable and getIcon both
 * read icons and scan it linearly by markerName. colors and iconsDinos are exposed to callers but
 * never searched here. The class keeps no state, so its methods can be called in any order.
 */
package com.garrozo.dinotoolsarkmap.helper.tileview

import com.garrozo.dinotoolsarkmap.R
import com.garrozo.dinotoolsarkmap.adapter.icons.IconEntity

/**
 * The class has no constructor parameters and no stored fields, so every instance behaves the same
 * and any number can be created.
 */
class Icons {

    /**
     * Returns the drawable of the first entry in icons whose markerName equals sIcon exactly. The
     * comparison is String equality, so it is case-sensitive. Since sIcon is a non-null Kotlin
     * parameter, a null passed from Java throws before the search starts.
     */
    fun getIconDrawable(sIcon: String): Int {
        // This reads the icons getter once, which builds all 88 entries before the first
        // comparison. A lookup therefore costs one list construction plus up to 88 string
        // comparisons.
        for (icon in icons) {
            // The scan stops at the first match. If two entries share a markerName, the later one
            // is never returned.
            if (icon.markerName == sIcon) {
                // The value is the R.drawable id stored in the matched entry. It is never a color
                // id, because only the icons table is searched.
                return icon.iconDrawable
            }
        }
        // This is reached when no entry's markerName matches. It is the same drawable the
        // "UNKNOWN" entry carries, so a miss and a match on that entry give the caller equal
        // results. Example: if an entry's markerName is "HOME", the argument "home" fails the
        // case-sensitive check and ends here.
        return R.drawable.icon_mark_unknown0
    }

    /**
     * Sixteen lowercase labels, each mapped to an R.color id rather than a drawable. Neither
     * lookup method reads this list, so a color label passed to getIcon or getIconDrawable is only
     * found if the icons table has a matching markerName.
     */
    val colors: ArrayList<IconEntity>
        get() {
            // This is an anonymous subclass of ArrayList whose init block fills it. Each read of
            // colors creates a new instance, and the order of the add calls is the list order,
            // from index 0 for "white" to index 15 for "sea_l".
            return object : ArrayList<IconEntity>() {
                /**
                 * The init block runs while the anonymous list is being constructed inside the
                 * getter, so the list is already full when the getter returns it.
                 */
                init {
                    add(IconEntity("white", R.color.mWhite))
                    add(IconEntity("black", R.color.mBlack))
                    add(IconEntity("red", R.color.mRed))
                    add(IconEntity("blue", R.color.mBlue))
                    add(IconEntity("green", R.color.mGreen))
                    add(IconEntity("yellow", R.color.mYellow))
                    add(IconEntity("gold", R.color.mGold))
                    add(IconEntity("pink", R.color.mPink))
                    add(IconEntity("violet", R.color.mViolet))
                    add(IconEntity("orange", R.color.mOrange))
                    add(IconEntity("cyan", R.color.mCyan))
                    add(IconEntity("creme", R.color.mCreme))
                    add(IconEntity("gray", R.color.mGray))
                    add(IconEntity("land", R.color.mLand))
                    add(IconEntity("sea", R.color.mSea))
                    // This is the last add, at index 15, which makes the list size 16.
                    add(IconEntity("sea_l", R.color.mSea_light))
                }
            }
        }

    /**
     * Runs the same first-match search as getIconDrawable. It returns a new IconEntity made with
     * the three-argument constructor from the matched entry's name, drawable and markerName, so
     * the caller never holds an element of the icons list itself.
     */
    fun getIcon(sIcon: String): IconEntity {
        // Like getIconDrawable, this builds the icons list anew for the scan. The matched element
        // therefore belongs to a throwaway list even before the copy below is made.
        for (icon in icons) {
            if (icon.markerName == sIcon) {
                // The three-argument constructor passes markerName across explicitly, so the copy
                // keeps the matched marker string along with the label and drawable.
                return IconEntity(icon.iconName, icon.iconDrawable, icon.markerName)
            }
        }
        // On a miss, the result is built with the two-argument constructor from "UNKNOWN" and the
        // unknown drawable. Its markerName is whatever that constructor sets, not the sIcon that
        // was searched for, so the caller can't read the requested string back from the returned
        // entity.
        return IconEntity("UNKNOWN", R.drawable.icon_mark_unknown0)
    }

    /**
     * Eighty-eight marker entries, and both lookup methods search them. Several labels share one
     * drawable, so mapping a drawable id back to a label does not give a single answer.
     */
    val icons: ArrayList<IconEntity>
        get() {
            // This is the same anonymous-subclass pattern as colors: a new list on each read,
            // which is why every call to getIcon or getIconDrawable pays for building it.
            return object : ArrayList<IconEntity>() {
                init {
                    // Entry order is the search order of getIcon and getIconDrawable, so it
                    // decides which entry wins when markerName values repeat.
                    add(IconEntity("DINOTOOLS MARKER GOLD", R.drawable.icon_mark_dinotools))
                    add(IconEntity("HOME", R.drawable.icon_mark_home))
                    add(IconEntity("ENEMY HOME", R.drawable.icon_mark_home_red))
                    add(IconEntity("RED", R.drawable.icon_mark_red))
                    add(IconEntity("BLUE", R.drawable.icon_mark_blue))
                    add(IconEntity("WHITE", R.drawable.icon_mark_white))
                    add(IconEntity("CREME", R.drawable.icon_mark_creme))
                    add(IconEntity("CYAN", R.drawable.icon_mark_cyan))
                    add(IconEntity("GRAY", R.drawable.icon_mark_gray))
                    add(IconEntity("GREEN", R.drawable.icon_mark_green))
                    add(IconEntity("VIOLET", R.drawable.icon_mark_violet))
                    add(IconEntity("YELLOW", R.drawable.icon_mark_yellow))
                    // "BROWN" is given icon_mark_yellow, the same drawable as "YELLOW" on the line
                    // before, so both labels resolve to the same image.
                    add(IconEntity("BROWN", R.drawable.icon_mark_yellow))
                    add(IconEntity("BEACON", R.drawable.icon_mark_beacon))
                    add(IconEntity("CAVE LAND", R.drawable.icon_mark_cave_land))
                    add(IconEntity("CAVE SEA", R.drawable.icon_mark_cave_sea))
                    // "CAVE ENTRANCE" reuses icon_mark_cave_land, the same drawable as "CAVE
                    // LAND", while "CAVE SEA" has its own drawable.
                    add(IconEntity("CAVE ENTRANCE", R.drawable.icon_mark_cave_land))
                    add(IconEntity("BLUE X", R.drawable.icon_mark_close_blue))
                    add(IconEntity("GREEN X", R.drawable.icon_mark_close_green))
                    add(IconEntity("GREEN LIGTH X", R.drawable.icon_mark_close_green_ligth))
                    add(IconEntity("PINK X", R.drawable.icon_mark_close_pink))
                    add(IconEntity("RED X", R.drawable.icon_mark_close_red))
                    add(IconEntity("BROWN X", R.drawable.icon_mark_close_brown))
                    // The three "OBELISK ..." entries map to icon_mark_obelisk_b, _g and _r, one
                    // drawable for each color word.
                    add(IconEntity("OBELISK BLUE", R.drawable.icon_mark_obelisk_b))
                    add(IconEntity("OBELISK GREEN", R.drawable.icon_mark_obelisk_g))
                    add(IconEntity("OBELISK RED", R.drawable.icon_mark_obelisk_r))
                    // "BLUE OBELISK", "GREEN OBELISK" and "RED OBELISK" reuse the drawables of the
                    // three "OBELISK ..." entries above with the words swapped, so either word
                    // order yields the same image.
                    add(IconEntity("BLUE OBELISK", R.drawable.icon_mark_obelisk_b))
                    add(IconEntity("GREEN OBELISK", R.drawable.icon_mark_obelisk_g))
                    add(IconEntity("RED OBELISK", R.drawable.icon_mark_obelisk_r))
                    add(IconEntity("ENEMY", R.drawable.icon_mark_liteenemy))
                    add(IconEntity("BIG ENEMY", R.drawable.icon_mark_bigenemy))
                    add(IconEntity("FRIEND", R.drawable.icon_mark_friend))
                    add(IconEntity("RADIATION", R.drawable.icon_mark_radiation_yellow))
                    add(IconEntity("LOOT", R.drawable.icon_mark_loot))
                    add(IconEntity("LOOT CRATE", R.drawable.icon_mark_loot_crate))
                    add(IconEntity("LOOT SEA", R.drawable.icon_mark_loot_sea))
                    add(IconEntity("UNDERWATER DOME", R.drawable.icon_mark_loot_sea_l))
                    add(IconEntity("ARTIFACT", R.drawable.icon_mark_artifact))
                    add(IconEntity("POINT", R.drawable.icon_mark_point))
                    add(IconEntity("POINT SEA", R.drawable.icon_mark_point_sea))
                    add(IconEntity("STRUCTURE", R.drawable.icon_mark_structure))
                    add(IconEntity("WYVERN NEST", R.drawable.icon_mark_structure_black))
                    add(IconEntity("DOSSIER", R.drawable.icon_mark_dossier))
                    add(IconEntity("BUILDING", R.drawable.icon_mark_building))
                    add(IconEntity("NOTE", R.drawable.icon_mark_page))
                    add(IconEntity("RESOURCE", R.drawable.icon_mark_resources))
                    add(IconEntity("RESOURCE CRYSTAL", R.drawable.icon_mark_resources_crystal))
                    add(IconEntity("RESOURCE METAL", R.drawable.icon_mark_resources_metal))
                    add(IconEntity("RESOURCE OBSIDIAN", R.drawable.icon_mark_resources_ob))
                    add(IconEntity("RESOURCE SILICA", R.drawable.icon_mark_resources_pearls))
                    add(IconEntity("RESOURCE OIL", R.drawable.icon_mark_resources_oil))
                    // "OIL ROCK" shares icon_mark_resources_oil with "RESOURCE OIL". Further down,
                    // "OIL VEIN" likewise shares icon_mark_resources_oil_l with "RESOURCE OIL
                    // VEIN".
                    add(IconEntity("OIL ROCK", R.drawable.icon_mark_resources_oil))
                    add(IconEntity("RESOURCE OIL VEIN", R.drawable.icon_mark_resources_oil_l))
                    add(IconEntity("RESOURCE RIVER", R.drawable.icon_mark_resources_l))
                    add(IconEntity("RESOURCE WATER VEIN", R.drawable.icon_mark_resources_ll))
                    add(IconEntity("RESOURCE SULFUR", R.drawable.icon_mark_res_yellow))
                    add(IconEntity("RESOURCE CACTUS", R.drawable.icon_mark_res_green))
                    // icon_mark_resources_metal_l is used by four labels: this one, "RESOURCE
                    // METAL RICH", "METAL DEPOSIT" and "RICH METAL DEPOSIT".
                    add(IconEntity("RESOURCE METAL UNDERWATER", R.drawable.icon_mark_resources_metal_l))
                    add(IconEntity("RESOURCE BLACK PEARLS", R.drawable.icon_mark_resources_pearls_black))
                    add(IconEntity("RESOURCE RARE FLOWERS", R.drawable.icon_mark_res_pink))
                    add(IconEntity("RESOURCE ROCKARROT", R.drawable.icon_mark_res_orange))
                    add(IconEntity("RESOURCE SAVOROOT", R.drawable.icon_mark_res_land))
                    add(IconEntity("STRUCTURE TERMINAL", R.drawable.icon_mark_structure_green))
                    add(IconEntity("DUNGEON LOOT CRATE", R.drawable.icon_mark_loot_reddark))
                    add(IconEntity("RESOURCE GAS VEIN", R.drawable.icon_mark_res_reddark))
                    add(IconEntity("RESOURCE PLANT SPECIES Z", R.drawable.icon_mark_res_creme))
                    add(IconEntity("STRUCTURE ROCK DRAKE NEST", R.drawable.icon_mark_structure_plate))
                    add(IconEntity("RESOURCE POLYMER", R.drawable.icon_mark_res_gray_ligth))
                    add(IconEntity("RESOURCE ELEMENT ORE", R.drawable.icon_mark_resources_metal_gold))
                    add(IconEntity("RESOURCE KERATIN", R.drawable.icon_mark_res_creme_g))
                    add(IconEntity("RESOURCE METAL RICH", R.drawable.icon_mark_resources_metal_l))
                    add(IconEntity("RESOURCE BLUE GEM", R.drawable.icon_mark_resources_geme_blue))
                    add(IconEntity("RESOURCE GREEN GEM", R.drawable.icon_mark_resources_geme_green))
                    add(IconEntity("RESOURCE RED GEM", R.drawable.icon_mark_resources_geme_red))
                    add(IconEntity("STRUCTURE CITY TERMINAL", R.drawable.icon_mark_structure_terminal3))
                    add(IconEntity("STRUCTURE ORBITAL SUPPLY DROP", R.drawable.icon_mark_structure_terminal2))
                    add(IconEntity("STRUCTURE ELEMENT VAIN", R.drawable.icon_mark_structure_orange))
                    add(IconEntity("RESOURCE RICH DUST", R.drawable.icon_mark_res_black))
                    add(IconEntity("RESOURCES DEINONYCHUS NEST", R.drawable.icon_mark_res_pink_dark))
                    add(IconEntity("RESOURCE SALT", R.drawable.icon_mark_resources_salt))
                    // From here on, the "... DEPOSIT" and "OIL VEIN" labels each reuse a drawable
                    // already given to a "RESOURCE ..." entry above. For example, "CRYSTAL
                    // DEPOSIT" and "RESOURCE CRYSTAL" both get icon_mark_resources_crystal.
                    add(IconEntity("METAL DEPOSIT", R.drawable.icon_mark_resources_metal_l))
                    add(IconEntity("CRYSTAL DEPOSIT", R.drawable.icon_mark_resources_crystal))
                    add(IconEntity("SILICA DEPOSIT", R.drawable.icon_mark_resources_pearls))
                    add(IconEntity("OIL VEIN", R.drawable.icon_mark_resources_oil_l))
                    add(IconEntity("SALT DEPOSIT", R.drawable.icon_mark_resources_salt))
                    add(IconEntity("RICH METAL DEPOSIT", R.drawable.icon_mark_resources_metal_l))
                    add(IconEntity("OBSIDIAN DEPOSIT", R.drawable.icon_mark_resources_ob))
                    // "UNKNOWN" is the last entry and carries icon_mark_unknown0, the drawable
                    // both lookup methods return on a miss. Because the scan stops at the first
                    // match, entries added after this one are still found, as long as no earlier
                    // entry has the same markerName.
                    add(IconEntity("UNKNOWN", R.drawable.icon_mark_unknown0))
                }
            }
        }

    /**
     * One hundred twenty-four creature entries, each mapped to an R.drawable id. Nothing in this
     * class searches this list or normalizes case, so any caller that looks up a creature must use
     * each label exactly as it is written here.
     */
    val iconsDinos: ArrayList<IconEntity>
        get() {
            // Each read builds a new anonymous ArrayList through the same init-block pattern, so
            // caching the result is up to the caller.
            return object : ArrayList<IconEntity>() {
                init {
                    add(IconEntity("ACHATINA", R.drawable.dino_achatina))
                    add(IconEntity("ALLOSAURUS", R.drawable.dino_allosaurus))
                    add(IconEntity("ALPHA CARNOTAURUS", R.drawable.dino_alpha_carnotaurus))
                    add(IconEntity("ALPHA LEEDSICHTHYS", R.drawable.dino_alpha_leedsichthys))
                    add(IconEntity("ALPHA MEGALODON", R.drawable.dino_alpha_megalodon))
                    add(IconEntity("ALPHA MOSASAUR", R.drawable.dino_alpha_mosasaur))
                    add(IconEntity("ALPHA RAPTOR", R.drawable.dino_alpha_raptor))
                    add(IconEntity("ALPHA REX", R.drawable.dino_alpha_rex))
                    add(IconEntity("ALPHA TUSOTEUTHIS", R.drawable.dino_alpha_tusoteuthis))
                    add(IconEntity("AMMONITE", R.drawable.dino_ammonite))
                    add(IconEntity("ANGLER FISH", R.drawable.dino_anglerfish))
                    add(IconEntity("ANKYLOSAURUS", R.drawable.dino_ankylosaurus))
                    add(IconEntity("ARANEO", R.drawable.dino_araneo))
                    add(IconEntity("ARCHAEOPTERYX", R.drawable.dino_archaeopteryx))
                    add(IconEntity("ARGENTAVIS", R.drawable.dino_argentavis))
                    add(IconEntity("BARYONYX", R.drawable.dino_baryonyx))
                    add(IconEntity("BASILOSAURUS", R.drawable.dino_basilosaurus))
                    add(IconEntity("BAT", R.drawable.dino_bat))
                    add(IconEntity("BEELZEBUFO", R.drawable.dino_beelzebufo))
                    add(IconEntity("BRONTOSAURUS", R.drawable.dino_brontosaurus))
                    add(IconEntity("BROODMOTHER LYSRIX", R.drawable.dino_broodmother_lysrix))
                    add(IconEntity("CARBONEMYS", R.drawable.dino_carbonemys))
                    add(IconEntity("CARNOTAURUS", R.drawable.dino_carnotaurus))
                    add(IconEntity("CASTOROIDES", R.drawable.dino_castoroides))
                    add(IconEntity("CHALICOTHERIUM", R.drawable.dino_chalicotherium))
                    add(IconEntity("CNIDARIA", R.drawable.dino_cnidaria))
                    add(IconEntity("COELACANTH", R.drawable.dino_coelacanth))
                    add(IconEntity("COMPY", R.drawable.dino_compy))
                    add(IconEntity("DAEODON", R.drawable.dino_daeodon))
                    add(IconEntity("DEATHWORM", R.drawable.dino_deathworm))
                    add(IconEntity("DILOPHOSAURUS", R.drawable.dino_dilophosaurus))
                    add(IconEntity("DIMETRODON", R.drawable.dino_dimetrodon))
                    add(IconEntity("DIMORPHOTON", R.drawable.dino_dimorphodon))
                    add(IconEntity("DIPLOCAULUS", R.drawable.dino_diplocaulus))
                    add(IconEntity("DIPLODOCUS", R.drawable.dino_diplodocus))
                    add(IconEntity("DIREBEAR", R.drawable.dino_direbear))
                    add(IconEntity("DIREWOLF", R.drawable.dino_direwolf))
                    add(IconEntity("DODO", R.drawable.dino_dodo))
                    add(IconEntity("DODO WYVERN", R.drawable.dino_dodo_wyvern))
                    add(IconEntity("DODOREX", R.drawable.dino_dodorex))
                    add(IconEntity("DOEDICURUS", R.drawable.dino_doedicurus))
                    add(IconEntity("DRAGON", R.drawable.dino_dragon))
                    add(IconEntity("DUNG BEETLE", R.drawable.dino_dung_beetle))
                    add(IconEntity("DUNKLEOSTEUS", R.drawable.dino_dunkleosteus))
                    add(IconEntity("ELECTROPHORUS", R.drawable.dino_electrophorus))
                    add(IconEntity("EQUUS", R.drawable.dino_equus))
                    add(IconEntity("EURYPTERID", R.drawable.dino_eurypterid))
                    add(IconEntity("GALLIMIMUS", R.drawable.dino_gallimimus))
                    add(IconEntity("GIANT BEE", R.drawable.dino_giant_bee))
                    add(IconEntity("GIGANTOSAURUS", R.drawable.dino_giganotosaurus))
                    add(IconEntity("GIGANTOPITHECUS", R.drawable.dino_gigantopithecus))
                    add(IconEntity("HYAENODON", R.drawable.dino_hyaenodon))
                    add(IconEntity("ICHTHYORNIS", R.drawable.dino_ichthyornis))
                    add(IconEntity("ICHTHYOSAURUS", R.drawable.dino_ichthyosaurus))
                    add(IconEntity("IGUANODON", R.drawable.dino_iguanodon))
                    add(IconEntity("JERBOA", R.drawable.dino_jerboa))
                    add(IconEntity("JUG BUG", R.drawable.dino_jug_bug))
                    add(IconEntity("KAIRUKU", R.drawable.dino_kairuku))
                    add(IconEntity("KAPROSUCHUS", R.drawable.dino_kaprosuchus))
                    add(IconEntity("KENTROSAURUS", R.drawable.dino_kentrosaurus))
                    add(IconEntity("LEEDSICHTHYS", R.drawable.dino_leedsichthys))
                    add(IconEntity("LIOPLEURODON", R.drawable.dino_liopleurodon))
                    add(IconEntity("LYMANTRIA", R.drawable.dino_lymantria))
                    add(IconEntity("LYSTROSAURUS", R.drawable.dino_lystrosaurus))
                    add(IconEntity("MAMMOTH", R.drawable.dino_mammoth))
                    add(IconEntity("MANTA", R.drawable.dino_manta))
                    add(IconEntity("MANTICORE", R.drawable.dino_manticore))
                    add(IconEntity("MANTIS", R.drawable.dino_mantis))
                    add(IconEntity("MEGA WYVERN", R.drawable.dino_mega_wyvern))
                    add(IconEntity("MEGALANIA", R.drawable.dino_megalania))
                    add(IconEntity("NEGALOCEROS", R.drawable.dino_megaloceros))
                    add(IconEntity("MEGALODON", R.drawable.dino_megalodon))
                    add(IconEntity("MEGALOSAURUS", R.drawable.dino_megalosaurus))
                    add(IconEntity("MEGANEURA", R.drawable.dino_meganeura))
                    add(IconEntity("MEGAPITHECUS", R.drawable.dino_megapithecus))
                    add(IconEntity("MEGATHERIUM", R.drawable.dino_megatherium))
                    add(IconEntity("MESOPITHECUS", R.drawable.dino_mesopithecus))
                    add(IconEntity("MICRORAPTOR", R.drawable.dino_microraptor))
                    add(IconEntity("MORELLATOPS", R.drawable.dino_morellatops))
                    add(IconEntity("MOSASAURUS", R.drawable.dino_mosasaurus))
                    add(IconEntity("MOSCHOPS", R.drawable.dino_moschops))
                    add(IconEntity("OVIRAPTOR", R.drawable.dino_oviraptor))
                    add(IconEntity("OVIS", R.drawable.dino_ovis))
                    add(IconEntity("PACHY", R.drawable.dino_pachy))
                    add(IconEntity("PACHYRHINOSAURUS", R.drawable.dino_pachyrhinosaurus))
                    add(IconEntity("PARACERATHEIUM", R.drawable.dino_paraceratherium))
                    add(IconEntity("PARASAUR", R.drawable.dino_parasaur))
                    add(IconEntity("PEGOMASTAX", R.drawable.dino_pegomastax))
                    add(IconEntity("PELAGORNIS", R.drawable.dino_pelagornis))
                    add(IconEntity("PHIOMIA", R.drawable.dino_phiomia))
                    add(IconEntity("PIRANHA", R.drawable.dino_piranha))
                    add(IconEntity("PLESIOSAURUS", R.drawable.dino_plesiosaurus))
                    add(IconEntity("PROCOPTODON", R.drawable.dino_procoptodon))
                    add(IconEntity("PTERANODON", R.drawable.dino_pteranodon))
                    add(IconEntity("PULMONOSCORPIUS", R.drawable.dino_pulmonoscorpius))
                    add(IconEntity("PURLOVIA", R.drawable.dino_purlovia))
                    add(IconEntity("QUETZALCOATLUS", R.drawable.dino_quetzalcoatlus))
                    add(IconEntity("RAPTOR", R.drawable.dino_raptor))
                    add(IconEntity("REX", R.drawable.dino_rex))
                    add(IconEntity("ROCK ELEMENTAL", R.drawable.dino_rock_elemental))
                    add(IconEntity("RUBBLE GOLEM", R.drawable.dino_rubble_golem))
                    add(IconEntity("SABERTOOTH", R.drawable.dino_sabertooth))
                    add(IconEntity("SABERTOOTH SALMON", R.drawable.dino_sabertooth_salmon))
                    add(IconEntity("SARCOSUCHUS", R.drawable.dino_sarcosuchus))
                    add(IconEntity("SCORPION", R.drawable.dino_scorpion))
                    add(IconEntity("SPINOSAURUS", R.drawable.dino_spinosaurus))
                    add(IconEntity("STEGOSAURUS", R.drawable.dino_stegosaurus))
                    add(IconEntity("TAPEJARA", R.drawable.dino_tapejara))
                    add(IconEntity("TERROR BIRD", R.drawable.dino_terror_bird))
                    add(IconEntity("THERIZINOSAURUS", R.drawable.dino_therizinosaurus))
                    add(IconEntity("THORNY DRAGON", R.drawable.dino_thorny_dragon))
                    add(IconEntity("THYLACOLEO", R.drawable.dino_thylacoleo))
                    add(IconEntity("TITANOBOA", R.drawable.dino_titanoboa))
                    add(IconEntity("TITANOMYRMA", R.drawable.dino_titanomyrma))
                    add(IconEntity("TITANOSAUR", R.drawable.dino_titanosaur))
                    add(IconEntity("TRICERAPTOPS", R.drawable.dino_triceratops))
                    add(IconEntity("TRILOBITE", R.drawable.dino_trilobite))
                    add(IconEntity("TROODON", R.drawable.dino_troodon))
                    add(IconEntity("TURKEY", R.drawable.dino_turkey))
                    add(IconEntity("TUSOTEUTHIS", R.drawable.dino_tusoteuthis))
                    add(IconEntity("WOOLLY RHINO", R.drawable.dino_woolly_rhino))
                    add(IconEntity("WYVERN", R.drawable.dino_wyvern))
                    add(IconEntity("YETI", R.drawable.dino_yeti))
                    // This is the last add, at index 123, which makes the list size 124.
                    add(IconEntity("YUTYRANNUS", R.drawable.dino_yutyrannus))
                }
            }
        }
}
