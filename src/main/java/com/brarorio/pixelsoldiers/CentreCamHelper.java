package com.brarorio.pixelsoldiers;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.brarorio.bullrun.GameJP;
import com.brarorio.pixelsoldiers.entities.Unit;
import com.brarorio.pixelsoldiers.state.game.GameState;

/**
 * Eases the camera toward a target over fixed update ticks. It steers a virtual position, and the
 * camera follows that position by interpolation. setup() must run before any method that reads
 * cam.
 */
public class CentreCamHelper {

    public boolean artilleryFollow = false;

    public boolean centeringCam = false;
    /**
     * Set whenever the centering state is reset
     */
    public boolean justReseted = false;
    GameState gameState;
    public Vector2 centerCoords;
    Vector3 startCenterCoords;
    OrthographicCamera cam;
    public Vector2 centeringCamVelocity;
    public Vector2 centeringCamVirtualPos;
    public Vector2 centeringCamVirtualPosLast;
    Vector2 centeringCamAccel;
    /**
     * Measured in calls to updateCenteringCam, because velocity and the virtual position each
     * advance once per call.
     */
    public static final float TIME_ALLOWED_TO_REACH_DESTINATION = 13f;
    /**
     * Keeps track of whether the camera has started decelerating or not.
     */
    boolean pastHalfWay;
    Vector2 attackerPos;
    Vector2 defenderPos;

    public CentreCamHelper(GameState gameState) {
        this.gameState = gameState;
        centerCoords = new Vector2();
        startCenterCoords = new Vector3();
        centeringCamVelocity = new Vector2();
        centeringCamVirtualPos = new Vector2();
        centeringCamVirtualPosLast = new Vector2();
        centeringCamAccel = new Vector2();
        attackerPos = new Vector2();
        defenderPos = new Vector2();
    }

    public void setup() {
        this.cam = gameState.gameStateRender.getCam();
    }

    public void artilleryFollowUpdate() {
        if (artilleryFollow) {
            for (int i = 0; i < gameState.gameWorld.level.getUnits().size(); i++) {
                Unit unit = gameState.gameWorld.level.getUnits().get(i);

                // Tile to world: the centre of a 32-pixel tile, so tile 3 maps to 3 * 32 + 16 =
                // 112.
                float unitx = unit.getPosition().x * 32 + 16;
                float unity = unit.getPosition().y * 32 + 16;

                // Once the current centering has finished, re-centres on the first unit in list
                // order with recentCas above -1 that is not already the target.
                if (unit.recentCas > -1 && !centeringCam && (centerCoords.x != unitx || centerCoords.y != unity)) {
                    centreCamOnNewUnit(unit, true);
                }
            }
            // Ensure we close down
            Unit attacker = gameState.gameWorld.attackLogic.attacker;
            Unit defender = gameState.gameWorld.attackLogic.defender;
            // Follow mode ends only once no attack is pending and the current centering has
            // finished.
            if (attacker == null && defender == null) {
                if (!centeringCam)
                    artilleryFollow = false;
            }
        }
    }

    public void centreCamOnVictoryLocation() {
        // Moves the camera at once with no easing, and only ever to the first victory location.
        Vector2 vicPos = gameState.gameWorld.level.getVictoryLocations().get(0).getPos();
        float x = vicPos.x * 32f + 16f;
        float y = vicPos.y * 32f + 16f;
        cam.position.x = x;
        cam.position.y = y;
    }

    /**
     * Resets the centering state, then starts centering on the given coordinates
     */
    public void centreCamOnNewVector(float x, float y) {
        centreCamOnReset();
        centreCamOnVector(x, y);
    }

    public void centreCamOnVector(float x, float y) {
        centerCoords.x = x;
        centerCoords.y = y;

        //speed/acceleration calculations
        Vector3 camPos = cam.position;
        float targetX = centerCoords.x;
        float targetY = centerCoords.y;

        // Same y on both points, so this is just the horizontal gap |dx|.
        float distX = Vector2.dst(camPos.x, camPos.y, targetX, camPos.y);
        float halfDist = distX / 2;
        // Acceleration needed to cover half the distance in the allowed time:
        // s = v0 * t + a * t^2 / 2  =>  a = (2 * s / t - v0) / t

        float time = TIME_ALLOWED_TO_REACH_DESTINATION;

        // Example from rest with dx = 260: half = 130, so a = (2 * 130 / 13 - 0) / 13 ≈ 1.54 per
        // tick. Callers that reset first start from zero velocity.
        float accel = (2 * halfDist / time - centeringCamVelocity.x) / time;

        // target left of camera, accelerate left
        if (centerCoords.x < cam.position.x) {
            centeringCamAccel.x = -accel;
        } // target right of camera, accelerate right
        else {
            centeringCamAccel.x = accel;
        }

        // The y axis gets its own acceleration, so each axis reaches the target in the same time.
        halfDist  = Vector2.dst(camPos.x, camPos.y, camPos.x, targetY) / 2;
        accel = (2 * halfDist / time - centeringCamVelocity.y) / time;

        // target below camera, accelerate down
        if (centerCoords.y < cam.position.y) {
            centeringCamAccel.y = -accel;
        } // target above camera, accelerate up
        else {
            centeringCamAccel.y = accel;
        }

        centeringCam = true;
    }

    /**
     * Call this rather than centreCamOnNewVector() if you want to include visibility checks
     */
    public void centreCamOnNewUnit(Unit unit, boolean forceCentre) {
        if (!unit.isDead()) {
            // Human-country units are always followed. Other units are followed only if both their
            // AI destination and their current tile are visible to the player.
            if (Settings.isHumanCountry(unit.getCountry())
                    || (gameState.gameWorld.lineOfSightManager.isTileVisibleToCountry(
                    gameState.gameWorld.level.getPlayerCountry(),
                    (int) unit.getAiDestination().x,
                    (int) unit.getAiDestination().y)
                    && gameState.gameWorld.lineOfSightManager.isTileVisibleToCountry(
                    gameState.gameWorld.level.getPlayerCountry(),
                    (int) unit.getPosition().x,
                    (int) unit.getPosition().y))) {
                centreCamOnReset();

                // Centre on the unit's current tile
                float x = unit.getPosition().x;
                float y = unit.getPosition().y;

                float cx = x * 32 + 16;
                float cy = y * 32 + 16;

                centreCamOnVector(cx, cy);
            }
        }
    }

    public void centreCamOnReset() {
        pastHalfWay = false; //false until deceleration takes place
        centeringCamVelocity.x = 0;
        centeringCamVelocity.y = 0;
        centeringCam = false;
        // Start and both virtual positions begin at the camera, so the first interpolated frame
        // does not jump.
        startCenterCoords.x = cam.position.x;
        startCenterCoords.y = cam.position.y;

        centeringCamVirtualPos.x = cam.position.x;
        centeringCamVirtualPos.y = cam.position.y;
        centeringCamVirtualPosLast.x = cam.position.x;
        centeringCamVirtualPosLast.y = cam.position.y;

        GameJP.Log("centreCamOnReset");
        justReseted = true;
    }

    public void updateCenteringCam() {
        // The previous tick's position is kept so interpolate() can blend between the last tick
        // and this one.
        centeringCamVirtualPosLast.x = centeringCamVirtualPos.x;
        centeringCamVirtualPosLast.y = centeringCamVirtualPos.y;

        if (centeringCam) {
            // Distances are measured on the virtual position against the target coords,
            // not on cam.position.
            float targetX = centerCoords.x;
            float targetY = centerCoords.y;
            float disNow =  Vector2.dst(targetX, targetY, centeringCamVirtualPos.x, centeringCamVirtualPos.y);
            float dhalf = Vector2.dst(targetX, targetY, startCenterCoords.x, startCenterCoords.y) / 2;

            // Accelerates until within half the straight-line start-to-target distance. After
            // that, pastHalfWay latches so the camera keeps decelerating even if the distance
            // grows again.
            if (disNow > dhalf && !pastHalfWay) {
                centeringCamVelocity.x += centeringCamAccel.x;
                centeringCamVelocity.y += centeringCamAccel.y;
            }
            else {
                pastHalfWay = true;
                centeringCamVelocity.x -= centeringCamAccel.x;
                centeringCamVelocity.y -= centeringCamAccel.y;

                //Finished once the velocity has reversed against the acceleration
                if (centeringCamAccel.x > 0f && centeringCamVelocity.x < 0f)
                    centeringCam = false;
                if (centeringCamAccel.x < 0f && centeringCamVelocity.x > 0f)
                    centeringCam = false;
                if (centeringCamAccel.y > 0f && centeringCamVelocity.y < 0f)
                    centeringCam = false;
                if (centeringCamAccel.y < 0f && centeringCamVelocity.y > 0f)
                    centeringCam = false;

                if (!centeringCam) {
                    // Kill velocity
                    centeringCamVelocity.x = 0f;
                    centeringCamVelocity.y = 0f;
                }


            }

            // We only want to adjust a dummy vector for interpolated purposes later
            centeringCamVirtualPos.x += centeringCamVelocity.x;
            centeringCamVirtualPos.y += centeringCamVelocity.y;
        }
    }

    public void snapCam() {
        // Clamps any overshoot past the target, judged from the side the move started on.
        if (startCenterCoords.x < centerCoords.x && cam.position.x > centerCoords.x)
            cam.position.x = centerCoords.x;
        if (startCenterCoords.x > centerCoords.x && cam.position.x < centerCoords.x)
            cam.position.x = centerCoords.x;
        if (startCenterCoords.y < centerCoords.y && cam.position.y > centerCoords.y)
            cam.position.y = centerCoords.y;
        if (startCenterCoords.y > centerCoords.y && cam.position.y < centerCoords.y)
            cam.position.y = centerCoords.y;

        // Stop centering cam if we are at centre coords
        if (cam.position.x == centerCoords.x && cam.position.y == centerCoords.y) {
            centeringCam = false;
        }
    }

    public void interpolate() {
        GameWorldRenderer gameWorldRenderer = gameState.gameStateRender.gameWorldRenderer;

        if (centeringCam) {
            cam.position.x = gameWorldRenderer.interpolate(centeringCamVirtualPosLast.x, centeringCamVirtualPos.x);
            cam.position.y = gameWorldRenderer.interpolate(centeringCamVirtualPosLast.y, centeringCamVirtualPos.y);

            snapCam();
        }
    }
}
