/*
 * Holds fixed combat tables: per-terrain fractions that change defence against fire (negative for
 * bridge and ford, so those lower it), a hill attack boost, and per-weapon arrays of effectiveness
 * values, with separate Napoleon variants for village defence and for rifle, musket and carbine.
 */
package com.brarorio.pixelsoldiers.reference;

public class AttackModifier {

	//how fire modifies defence
	public static final float FARMHOUSE_FIRE_DEFENCE = 0.6f;
	public static final float TREES_FIRE_DEFENCE = 0.2f;
	public static final float ORCHARD_FIRE_DEFENCE = 0.15f;
	public static final float WHEAT_FIRE_DEFENCE = 0.1f;
	public static final float GRASS_FIRE_DEFENCE = 0.0f;
	/**
	 * Unlike its neighbours this value is an attack boost, not a fire defence, though it sits
	 * among the terrain values.
	 */
	public static final float HILL_ATTACK_BOOST = 0.2f;
	public static final float MOUNTAIN_FIRE_DEFENCE = 0.0f;
	public static final float SEA_FIRE_DEFENCE = 0.0f;
	public static final float RIVER_FIRE_DEFENCE = 0.0f;
	public static final float STREAM_FIRE_DEFENCE = 0.0f;
	public static final float BRIDGE_FIRE_DEFENCE = -0.3f;

	public static final float FORD_FIRE_DEFENCE = -0.3f;
	public static final float SHORE_FIRE_DEFENCE = 0.0f;

	public static final float VILLAGE_FIRE_DEFENCE = 0.3f;
	public static final float VILLAGE_FIRE_DEFENCE_NAPOLEON = 0.45f;
	public static final float WALL_FIRE_DEFENCE = 0.35f;

	//how fire modifies defence for different ranged-weapons
	public static final float[] NO_WEAPON_EFFECTIVENESS = new float[]{};
	/**
	 * The arrays differ in length, so any index used on them must stay below it: musket 2, rifle
	 * 3, carbine 2, and the empty array has no valid index at all.
	 */
	public static final float[] MUSKET_EFFECTIVENESS = new float[]{0.3f, 0.15f};
	public static final float[] RIFLE_EFFECTIVENESS = new float[]{0.24f, 0.2f, 0.15f};
	public static final float[] CARBINE_EFFECTIVENESS = new float[]{0.2f, 0.15f};
	/**
	 * Holds 21 values, never increasing from first to last.
	 */
	public static final float[] ARTILLERY_EFFECTIVENESS = new float[]{2.5f, 1.7f, 0.9f, 0.8f, 0.8f, 0.8f, 0.8f, 0.6f, 0.6f, 0.6f, 0.6f, 0.6f, 0.6f, 0.6f, 0.6f, 0.4f, 0.4f, 0.4f, 0.4f, 0.4f, 0.4f};
	/**
	 * Holds 28 values, also never increasing, seven more than the plain artillery table.
	 */
	public static final float[] ARTILLERY_RIFLE_EFFECTIVENESS = new float[]{1.8f, 1.1f, 0.8f, 0.8f, 0.8f, 0.8f, 0.8f, 0.7f, 0.7f, 0.7f, 0.7f, 0.7f, 0.7f, 0.7f, 0.7f, 0.6f, 0.6f, 0.6f, 0.6f, 0.6f, 0.6f, 0.4f, 0.4f, 0.4f, 0.4f, 0.2f, 0.2f, 0.2f};

	//how fire modifies defence for different ranged-weapons - NAPOLEON
	public static final float[] RIFLE_EFFECTIVENESS_NAPOLEON = new float[]{0.28f, 0.24f, 0.15f};
	public static final float[] MUSKET_EFFECTIVENESS_NAPOLEON = new float[]{0.28f, 0.15f};
	public static final float[] CARBINE_EFFECTIVENESS_NAPOLEON = new float[]{0.28f};


}
