package com.brarorio.pixelsoldiers.ai.entities;

/**
 * A point on an AI route. The routes are read from the hold locations' Id and Goto links
 * (AiWaypointUnitLogic), so the level's list of these stays empty.
 */
public class WayPoint {
}
