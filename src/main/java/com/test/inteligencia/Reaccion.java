/*
 * Runs a two-lane dodge game. Black tiles spawn below the screen in alternating lanes and rise
 * each tick, and the player taps a lane to send its character to the other side. onCreate reads
 * the level, sets the starting speed and spawn interval, and starts three timers: one spawns
 * tiles, one moves every tile up and tests reach, and one counts seconds and raises difficulty. A
 * tile passing the top scores a point. A tile reaching a character on its side ends the game,
 * stores per-level stats, uploads the score in the background and shows the result panel.
 */
package com.test.inteligencia;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.test.inteligencia.extras.RankingApi;
import com.test.inteligencia.extras.TickingTimer;
import com.test.inteligencia.extras.UserStore;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class Reaccion extends Activity {
    /**
     * Length passed to the tile, spawn and clock timers; their onFinish bodies are empty, so
     * reaching it triggers nothing here.
     */
    int gameDuration = 1000000;

    LinearLayout laneOne, laneTwo, characterOne, characterTwo, newButton, exitButton, adLayout;
    TextView timeText, tickText, questionText, descriptionText;

    /**
     * halfWidth is half the display width in pixels, by integer division; it caps how far right a
     * character goes and marks where the right-side reach test starts.
     */
    int screenHeight, halfWidth;

    TickingTimer tileTimer, spawnTimer, clockTimer;

    /**
     * Starts the timer that lifts every tracked tile by speed pixels per tick, scores tiles that
     * leave the top and ends the game when a tile reaches its lane's character on the same side.
     */
    public void startFalling(){
        tileTimer = new TickingTimer(gameDuration, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                for (LinearLayout tile: tiles) {
                    float position = tile.getY();
                    tile.setY(position-speed);
                    // Above -100 the tile is off screen: it scores once and is queued, since
                    // removing from tiles inside this for-each would throw
                    // ConcurrentModificationException.
                    if (position < -100) {
                        removedTiles.add(tile);
                        score++;
                        tickText.setText(Integer.toString(score));
                    } else if ((position < characterOne.getHeight()) && ((tile.getX() <= 80 && tile.getTag().equals("primera") && characterOne.getX() <= 80)
                            || (tile.getX() >= halfWidth - 95 && tile.getTag().equals("primera") &&
                            characterOne.getX() >= halfWidth - 95)
                            || (tile.getX() <= 80 && tile.getTag().equals("segunda") && characterTwo.getX() <= 80)
                            || (tile.getX() >= halfWidth - 95 && tile.getTag().equals("segunda") &&
                            characterTwo.getX() >= halfWidth - 95))) {
                        // Reach means the tile sits above characterOne's height and shares a side
                        // with its lane's character, left being X at most 80 and right X at least
                        // halfWidth - 95 (with halfWidth 540, from 445 on). Cancelling all three
                        // timers freezes the board and the clock.
                        tileTimer.cancel();
                        spawnTimer.cancel();
                        clockTimer.cancel();
                        failSound.start();
                        String levstring;
                        // Picks the stored-key suffix: level 1 gives Facil, 2 gives Medio and any
                        // other value Dificil, so level 2 uses reaccionRecordMedio and
                        // reaccionGanadasMedio.
                        if(level == 1){
                            levstring = "Facil";
                        }
                        else if(level == 2){
                            levstring = "Medio";
                        }
                        else{
                            levstring = "Dificil";
                        }
                        // Only a strictly higher score replaces the record; a tie keeps the old
                        // one.
                        if(UserStore.getIntPref("reaccionRecord" + levstring) < score){
                            UserStore.saveIntPref("reaccionRecord"+levstring, score);
                        }
                        // The per-level game count rises on every game over, whatever the score.
                        int ganadas = UserStore.getIntPref("reaccionGanadas" + levstring) + 1;
                        UserStore.saveIntPref("reaccionGanadas"+levstring, ganadas);
                        // The upload runs on an AsyncTask worker thread, keeping network work off
                        // the UI thread.
                        new ScoreUploadTask().execute();
                        adLayout.setVisibility(View.VISIBLE);
                        newButton.setVisibility(View.VISIBLE);
                        exitButton.setVisibility(View.VISIBLE);
                        descriptionText.setVisibility(View.VISIBLE);
                        questionText.setVisibility(View.VISIBLE);
                        // The bands cover every score from 0 up without gaps: 30 falls in 25 to 44
                        // and shows R.string.bien, and 150 or more shows R.string.dios.
                        if (score < 5){
                            questionText.setText(getResources().getString(R.string.mal));
                        } else if (score >= 5 && score < 25){
                            questionText.setText(getResources().getString(R.string.regular));
                        } else if (score >= 25 && score < 45){
                            questionText.setText(getResources().getString(R.string.bien));
                        } else if (score >= 45 && score < 65){
                            questionText.setText(getResources().getString(R.string.muybien));
                        } else if (score >= 65 && score < 85){
                            questionText.setText(getResources().getString(R.string.genial));
                        } else if (score >= 85 && score < 105){
                            questionText.setText(getResources().getString(R.string.experto));
                        } else if (score >= 105 && score < 125){
                            questionText.setText(getResources().getString(R.string.quecrack));
                        } else if (score >= 125 && score < 150){
                            questionText.setText(getResources().getString(R.string.woah));
                        } else if (score >= 150 ){
                            questionText.setText(getResources().getString(R.string.dios));
                        }
                        descriptionText.setText(getResources().getString(R.string.conseguido)+" "+score+" "+getResources().getString(R.string.puntos));
                        // A second tile in reach in the same tick must not end the game again.
                        break;
                    }
                }
                // Tiles that left the top stop being tracked only once the loop is done.
                tiles.removeAll(removedTiles);
            }

            @Override
            public void onFinish() {

            }
        };

        tileTimer.start();
    }

    int spawnDelay;

    /**
     * Starts a timer that adds one 60 by 60 black tile per tick at spawnY; the tick interval is
     * spawnDelay as it stands at this call.
     */
    public void startSpawning(){
        spawnTimer = new TickingTimer(gameDuration, spawnDelay) {
            @Override
            public void onTick(long millisUntilFinished) {
                LinearLayout tile = new LinearLayout(Reaccion.this);
                tile.setBackgroundColor(Color.parseColor("#000000"));
                tile.setY(spawnY);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(60, 60);
                // A random left or right gravity puts the tile on one side of its lane, which the
                // reach test reads back through getX.
                if (new Random().nextBoolean()) {
                    layoutParams.gravity = Gravity.RIGHT;
                } else {
                    layoutParams.gravity = Gravity.LEFT;
                }
                tile.setLayoutParams(layoutParams);
                // Tiles alternate between the two lanes
                if (alternateLane) {
                    // alternateLane starts false, so the first tile goes to laneTwo and they take
                    // turns after that.
                    laneOne.addView(tile);
                    // The tag names the lane, so the reach test compares the tile with the
                    // matching character.
                    tile.setTag("primera");
                    alternateLane = false;
                } else {
                    laneTwo.addView(tile);
                    tile.setTag("segunda");
                    alternateLane = true;
                }
                tiles.add(tile);
            }

            @Override
            public void onFinish() {

            }
        };

        spawnTimer.start();
    }

    float spawnY;

    /**
     * Direction of each character's last move, set on every move tick; a lane tap reads it to send
     * the character the other way.
     */
    boolean characterOneMovingRight = false, characterTwoMovingRight = false;
    /**
     * True while a move timer runs, so a tap can cancel it before starting another.
     */
    boolean characterOneMoving = false, characterTwoMoving = false;
    boolean alternateLane = false;

    TickingTimer characterOneMoveTimer, characterTwoMoveTimer;

    /**
     * Starts a timer sliding one character 20 pixels per tick, left when left is true and right
     * otherwise, for characterTwo when second is true. Under 14 pixels from the edge it snaps
     * there and stops: the left edge is 0, the right edge halfWidth minus width minus 5, so with
     * halfWidth 540 and width 100 it stops at 435 once X passes 421.
     */
    public void moveCharacter(final boolean left, boolean second){
        if (!second){
            characterOneMoving = true;
            characterOneMoveTimer = new TickingTimer(10000, 10) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (left) {
                        characterOneMovingRight = false;
                        float position = characterOne.getX();
                        if (position < 14) {
                            characterOneMoveTimer.cancel();
                            characterOneMoving = false;
                            characterOne.setX(0);
                        } else {
                            characterOne.setX(position - 20);
                        }
                    } else {
                        characterOneMovingRight = true;
                        float position = characterOne.getX();
                        if (((halfWidth - (characterOne.getWidth() + 5)) - position) < 14){
                            characterOneMoveTimer.cancel();
                            characterOneMoving = false;
                            characterOne.setX(halfWidth - (characterOne.getWidth() + 5));
                        } else {
                            characterOne.setX(position + 20);
                        }
                    }
                }

                @Override
                public void onFinish() {

                }
            };

            characterOneMoveTimer.start();
        } else {
            // Same steps for characterTwo with its own timer and flags, so both characters can
            // move at once.
            characterTwoMoving = true;
            characterTwoMoveTimer = new TickingTimer(10000, 10) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (left) {
                        characterTwoMovingRight = false;
                        float position = characterTwo.getX();
                        if (position < 14) {
                            characterTwoMoveTimer.cancel();
                            characterTwoMoving = false;
                            characterTwo.setX(0);
                        } else {
                            characterTwo.setX(position - 20);
                        }
                    } else {
                        characterTwoMovingRight = true;
                        float position = characterTwo.getX();
                        if (((halfWidth - (characterTwo.getWidth() + 5)) - position) < 14){
                            characterTwoMoveTimer.cancel();
                            characterTwoMoving = false;
                            characterTwo.setX(halfWidth - (characterTwo.getWidth() + 5));
                        } else {
                            characterTwo.setX(position + 20);
                        }
                    }
                }

                @Override
                public void onFinish() {

                }
            };

            characterTwoMoveTimer.start();
        }
    }

    /**
     * Stops all three game timers before closing, so no tick keeps changing views after finish;
     * startSpawning, startFalling and startClock must have run first.
     */
    public void quitGame(){
        tileTimer.cancel();
        spawnTimer.cancel();
        clockTimer.cancel();
        finish();
    }

    public void startClock(){
        // Counts whole seconds and raises difficulty. speed goes up by 1 at 5, 25, 35, 55, 75 and
        // 95 s, so level 1 ends at speed 12 and level 3 at 16. spawnDelay drops by 100 at 15 and
        // 25 s, and the spawn timer starts again with it, as its interval is fixed when it is made.
        clockTimer = new TickingTimer(gameDuration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                elapsedSeconds++;
                timeText.setText(Integer.toString(elapsedSeconds));
                // elapsedSeconds grows by one per tick, so each threshold below fires exactly
                // once.
                if (elapsedSeconds == 5) {
                    speed++;
                } else if (elapsedSeconds == 15) {
                    // For level 1 the interval goes 850, 750, 650. The old timer is cancelled
                    // first, or it would keep spawning beside the new one.
                    spawnDelay -= 100;
                    spawnTimer.cancel();
                    startSpawning();
                } else if (elapsedSeconds == 25) {
                    speed++;
                    spawnDelay -= 100;
                    spawnTimer.cancel();
                    startSpawning();
                } else if (elapsedSeconds == 35) {
                    speed++;
                } else if (elapsedSeconds == 55) {
                    speed++;
                } else if (elapsedSeconds == 75) {
                    speed++;
                } else if (elapsedSeconds == 95) {
                    speed++;
                }
            }

            @Override
            public void onFinish() {

            }
        };

        clockTimer.start();
    }

    /**
     * Tiles still in play: spawning adds to tiles, the falling timer reads it, and tiles past the
     * top are gathered in removedTiles before leaving it.
     */
    ArrayList<LinearLayout> tiles = new ArrayList<LinearLayout>();
    ArrayList<LinearLayout> removedTiles = new ArrayList<LinearLayout>();

    /**
     * Pixels each tile rises per tick: 6, 8 or 10 by level, raised by the clock.
     */
    int speed;
    /**
     * One point per tile that leaves the top; shown in tickText and uploaded at game over.
     */
    int score = 0;
    MediaPlayer failSound;
    int spareCounter;
    /**
     * Whole seconds since the game began, driven by the clock timer and shown in timeText.
     */
    int elapsedSeconds = 0;
    /**
     * Chooses the starting speed and interval, the stored-key suffix and the uploaded level.
     */
    int level;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.reaccion);

        // Forces English as the default locale and for this context's resources, so strings come
        // out in English whatever the device language.
        Locale locale = new Locale("en");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        getResources().getString(R.string.banner_ad_unit_id_finalizar);
        // UserStore gets the application context here, before any game over or upload can use it.
        UserStore.setContext(getApplicationContext());

        Bundle extras = getIntent().getExtras();

        // The launching intent must carry extras; a missing nivel key means level 3, and a level
        // other than 1, 2 or 3 leaves spawnDelay and speed at 0.
        level = extras.getInt("nivel", 3);

        if (level == 1) {
            spawnDelay = 850;
            speed = 6;
        } else if (level == 2) {
            spawnDelay = 600;
            speed = 8;
        } else if (level == 3) {
            spawnDelay = 450;
            speed = 10;
        }

        laneOne = findViewById(R.id.primera);
        laneTwo = findViewById(R.id.segunda);

        characterOne = findViewById(R.id.personaje_uno);
        characterTwo = findViewById(R.id.personaje_dos);

        timeText = findViewById(R.id.tiempo);
        tickText = findViewById(R.id.tick);

        questionText = findViewById(R.id.pregunta);
        descriptionText = findViewById(R.id.descripcion);

        failSound = MediaPlayer.create(Reaccion.this, R.raw.fail);

        newButton = findViewById(R.id.nuevo);
        exitButton = findViewById(R.id.salir);
        adLayout = findViewById(R.id.adViewLinear);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Sizes are in pixels; halving uses integer division, so a width of 1081 gives halfWidth
        // 540.
        screenHeight = size.y;
        halfWidth = size.x / 2;

        // Tiles start 200 pixels below the bottom edge, so each rises into view.
        spawnY = screenHeight + 200;

        // A tap reverses the lane's character: any move in progress is cancelled and the new one
        // goes left if the last went right. The flag starts false, so the first tap goes right.
        laneOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (characterOneMoving) {
                    characterOneMoveTimer.cancel();
                }
                moveCharacter(characterOneMovingRight, false);
            }
        });

        laneTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (characterTwoMoving) {
                    characterTwoMoveTimer.cancel();
                }
                moveCharacter(characterTwoMovingRight, true);
            }
        });

        // Restarts by opening a fresh screen with the same level and closing this one, so every
        // field starts over.
        newButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Reaccion.this, Reaccion.class);
                intent.putExtra("nivel", level);
                startActivity(intent);
                finish();
            }
        });

        // Goes to Prueba with antiguo set to 1 and closes this screen.
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Reaccion.this, Prueba.class);
                intent.putExtra("antiguo", 1);
                startActivity(intent);
                finish();
            }
        });

        // All three timers are created here, well before the first tile can climb from below the
        // screen to a character; the game-over branch and the clock depend on that, as they cancel
        // spawnTimer and clockTimer.
        startSpawning();

        startFalling();

        startClock();
    }

    /**
     * Leaving the screen, by back too, stops the game timers, so no game goes on unseen, and lets
     * the sound go.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        tileTimer.cancel();
        spawnTimer.cancel();
        clockTimer.cancel();
        failSound.release();
    }

    /**
     * Sends the final score; one is started per game over.
     */
    private class ScoreUploadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // score and level are read from the activity when the worker runs, after the game has
            // stopped changing them.
            String deviceId = UserStore.getUniqueId();
            RankingApi.sendScore(deviceId, score, level, 2, getApplicationContext());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
        }
    }
}
