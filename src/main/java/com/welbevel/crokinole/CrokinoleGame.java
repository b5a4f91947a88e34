/*
 * Runs a two-player crokinole match on a zero-gravity Box2D board. AndEngine calls onLoadEngine,
 * onLoadResources, onLoadScene and onLoadComplete in that order: they read the round count, load
 * textures and sounds, build the physics world, deck, pegs and HUD, then create both players and
 * call startRound. startRound scores the finished round and calls startTurn, which calls
 * startRound again when the current player has no puck left. The Puck callbacks then drive play:
 * onStopped passes the turn, onAim/onMove/onFlick manage the aim line and camera, and
 * onTwentyPoint awards centre shots. The shared state is mCurrentPuck, mCurrentPlayer,
 * mCurrentRound and the single mPuckRing sprite, which is moved from puck to puck.
 */
package com.welbevel.crokinole;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;

import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.shape.modifier.FadeOutModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.ui.activity.LayoutGameActivity;
import org.anddev.andengine.util.HorizontalAlign;

public class CrokinoleGame extends LayoutGameActivity implements Puck.IPuckListener {

	/**
	 * Camera viewport in scene pixels for a portrait screen; HUD items are also centred against
	 * these two values.
	 */
	protected static final float CAMERA_WIDTH = 480;
	protected static final float CAMERA_HEIGHT = 720;
  private static final float PUCK_DIAMETER = 27.2f;
  /**
   * The deck centre is placed at (BOARD_RADIUS, BOARD_RADIUS) = (276, 276), so pegs, players and
   * camera positions all derive from this value.
   */
  private static final float BOARD_RADIUS = 276;
  private static final float BOARD_DIAMETER = 552;
  protected static final float INNER_RING_RADIUS = 0.1f;
  protected static final float MIDDLE_RING_RADIUS = 0.2f;
  protected static final float OUTER_RING_RADIUS = 0.3f;
  /**
   * Shared by every peg body: density 1, elasticity 0.6, friction 0.1.
   */
  private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1.f, 0.6f, 0.1f);
  /**
   * Pixels per metre for every body here, and for converting puck centres back to pixels in onAim;
   * for example, a body at 0.345 m maps to 276 px.
   */
  protected static final float PXPM = 800;
  /**
   * Indices into mPlayers and the values mCurrentPlayer takes.
   */
  private static final int PLAYER_RED = 0;
  private static final int PLAYER_BLUE = 1;
	
  private PhysicsWorld mPhysicsWorld;
	private Vector2 mDeckCenter;
  
  private SmoothCamera mCamera;
  
  private HUD mHud;
   
  private Texture mDeckTexture;
  private Texture mPegTexture;
  private Texture mRedPuckTexture;
  private Texture mBluePuckTexture;
  private Texture mPuckRingTexture;
  private Texture mDeckLinesTexture;
  private Texture mBackgroundTexture;
  private Texture mBirdTexture;
  private Texture mOkIconTexture;
  private Texture mScoreTexture;
  private Texture mFontTexture;
  
  
  private TextureRegion mDeckTextureRegion;
  private TextureRegion mPegTextureRegion;
  private TextureRegion mRedPuckTextureRegion;
  private TextureRegion mBluePuckTextureRegion;
  private TextureRegion mPuckRingTextureRegion;
  private TextureRegion mDeckLinesTextureRegion;
  private TextureRegion mBackgroundTextureRegion;
  private TextureRegion mBirdTextureRegion;
  private TextureRegion mOkIconTextureRegion;
  private TextureRegion mScoreTextureRegion;
  
  private Line mAimLine;
  private Sprite mPuckRing;
  private Sprite mBirds;
  private Sprite mScores;
  private Sprite mOkIcon;
  
  /**
   * Filled only in onLoadComplete, so the entries are null until the scene has finished loading.
   */
  private Player mPlayers[] = new Player[2];
  
  private Sound mHitSound;
  private Sound mFallSound;
  
  /**
   * The puck whose turn it is; the contact listener reads it to flag hits on opponent pucks, and
   * startTurn replaces it.
   */
  private Puck mCurrentPuck;
  
  private ChangeableText mPopupText;
  private Font mFont;
  /**
   * Toggled only in onStopped; startRound does not reset it, so a new round begins with whoever is
   * next in the alternation.
   */
  private int mCurrentPlayer;
  private int mNumRounds = 0;
  /**
   * Incremented before each round starts, so rounds are numbered 1 to mNumRounds.
   */
  private int mCurrentRound = 0; 
  
	@Override
	public Engine onLoadEngine() {

    // Without an intent or extras the game plays one round; if extras exist but lack "GameRounds",
    // getInt yields 0 and the first startRound goes straight to gameOver.
    Intent intent = this.getIntent();
    if (intent != null) {
      Bundle extras = intent.getExtras();
      if (extras != null) {
        mNumRounds = extras.getInt("GameRounds");
      } else {
        mNumRounds = 1;
      }
    } else {
      mNumRounds = 1;
    }
    Log.v("Crokinole", "STARTED. Number of Rounds: " + mNumRounds);
                
    // The smooth camera eases centre and zoom changes (speed 1000 in x and y, zoom rate 0.5), so
    // the view changes from startTurn and onAim glide rather than jump.
    mCamera = new SmoothCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, 1000, 1000, 0.5f);
    
		// Sound must be enabled here or SoundFactory cannot create sounds in onLoadResources.
		return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(
				CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera).setNeedsSound(true));
	}
  
	@Override
	public void onLoadResources() {
    
		// Each asset is placed at (0,0) in its own power-of-two texture, sized to hold that image.
		this.mDeckTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mDeckTextureRegion = TextureRegionFactory.createFromAsset(this.mDeckTexture, this, "gfx/deck.png", 0, 0);
    
		this.mPegTexture = new Texture(16, 16, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mPegTextureRegion = TextureRegionFactory.createFromAsset(this.mPegTexture, this, "gfx/peg.png", 0, 0);
    
		this.mRedPuckTexture = new Texture(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mRedPuckTextureRegion = TextureRegionFactory.createFromAsset(this.mRedPuckTexture, this, "gfx/puck_red.png", 0, 0);
    
    this.mBluePuckTexture = new Texture(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBluePuckTextureRegion = TextureRegionFactory.createFromAsset(this.mBluePuckTexture, this, "gfx/puck_blue.png", 0, 0);
    
    this.mPuckRingTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    this.mPuckRingTextureRegion = TextureRegionFactory.createFromAsset(this.mPuckRingTexture, this, "gfx/puck_ring.png", 0, 0);
    
		this.mOkIconTexture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mOkIconTextureRegion = TextureRegionFactory.createFromAsset(this.mOkIconTexture, this, "gfx/ok-icon.png", 0, 0);
    
		this.mBirdTexture = new Texture(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBirdTextureRegion = TextureRegionFactory.createFromAsset(this.mBirdTexture, this, "gfx/birds.png", 0, 0);
        
		this.mScoreTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mScoreTextureRegion = TextureRegionFactory.createFromAsset(this.mScoreTexture, this, "gfx/scoreboard.png", 0, 0);
        
    this.mFontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    this.mFont = FontFactory.createFromAsset(this.mFontTexture, this, "font/ExplosiveBold.ttf", 48, true, Color.WHITE);
 
    // Textures and the font must be handed to their managers before any sprite or text using them
    // is drawn.
    this.mEngine.getTextureManager().loadTexture(mFontTexture);        
    this.mEngine.getTextureManager().loadTexture(this.mDeckTexture);        
    this.mEngine.getTextureManager().loadTexture(this.mPegTexture);      
    this.mEngine.getTextureManager().loadTexture(this.mRedPuckTexture);
    this.mEngine.getTextureManager().loadTexture(this.mBluePuckTexture);
    this.mEngine.getTextureManager().loadTexture(this.mPuckRingTexture);
    this.mEngine.getTextureManager().loadTexture(this.mOkIconTexture);
    this.mEngine.getTextureManager().loadTexture(mBirdTexture);
    this.mEngine.getTextureManager().loadTexture(this.mScoreTexture);
    
    this.mEngine.getFontManager().loadFont(this.mFont);

    // A failed sound load is only logged; resource loading carries on.
    try {
      mHitSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "sfx/tick.ogg");
    } catch (final IOException e) {
      Log.e("Crokinole", "Failed to load sfx/tick.ogg");
    }
    
    try {
      mFallSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "sfx/tick2.ogg");
    } catch (final IOException e) {
      Log.e("Crokinole", "Failed to load sfx/tick2.ogg");
    }
    
	}
    
  /**
   * Adds eight static circular pegs on a ring of radius 80 px around the deck centre, each with a
   * sprite kept in step with its body.
   */
  public void addPegs(Scene pScene, Vector2 pDeckCenter) {
    Sprite peg;
    Body pegBody;
    float PEG_RING_RADIUS = 80;

    // eight pegs spaced evenly around the ring, offset by half a step
    float offset = 0.392f;
    // step is about a quarter turn of pi, so eight steps make a full circle. offset grows before
    // each use, so the first peg sits at 1.177 rad: x = 276 + 80 * 0.383 ≈ 306.6 and y = 276 + 80
    // * 0.924 ≈ 349.9.
    float step = 0.785f;
    for (int i=0; i<8; i++) {
      offset += step;
      float x = pDeckCenter.x + PEG_RING_RADIUS * (float)Math.cos(offset);
      float y = pDeckCenter.y + PEG_RING_RADIUS * (float)Math.sin(offset);
      // Sprite coordinates are top-left, so half the peg texture size is subtracted to centre the
      // peg on (x, y).
      peg = new Sprite(x - this.mPegTextureRegion.getWidth() * 0.5f, y - this.mPegTextureRegion.getHeight() * 0.5f, this.mPegTextureRegion);
      peg.setUpdatePhysics(false);
      // A static body makes pucks rebound off the peg while the peg itself never moves.
      pegBody = PhysicsFactory.createCircleBody(this.mPhysicsWorld, peg, BodyDef.BodyType.StaticBody, FIXTURE_DEF, PXPM);
      this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(peg, pegBody, true, true, false, false, PXPM));
      pScene.getTopLayer().addEntity(peg);
    }    
  }

  /**
   * Builds the HUD attached to the camera, so its items stay fixed on screen while the board view
   * rotates and zooms. The scoreboard and OK icon start hidden until gameOver.
   */
  private void loadHud() {
		this.mHud = new HUD(1);
        
    // 512 is the longest text setText can hold later, for example "20 Points\nBlue!".
    mPopupText = new ChangeableText(0, 0, mFont, "", HorizontalAlign.CENTER, 512);
    mPopupText.setColor(0,0,0);
    mPopupText.setVisible(true);
    // Alpha blending lets FadeOutModifier visibly fade the popup.
    mPopupText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
       
		this.mBirds = new Sprite(0,
                             CAMERA_HEIGHT - this.mBirdTextureRegion.getHeight(),
                             this.mBirdTextureRegion);
    this.mBirds.setUpdatePhysics(false);
        
		this.mScores = new Sprite(CAMERA_WIDTH*0.5f - this.mScoreTextureRegion.getWidth() * 0.5f,
                              CAMERA_HEIGHT*0.5f - this.mScoreTextureRegion.getHeight() * 0.5f,
                              this.mScoreTextureRegion);
    this.mScores.setUpdatePhysics(false);

		// Centres the OK icon on the scoreboard's bottom-right corner.
		this.mOkIcon = new Sprite(this.mScores.getX() + this.mScores.getWidth() - this.mOkIconTextureRegion.getWidth() * 0.5f,
                              this.mScores.getY() + this.mScores.getHeight() - this.mOkIconTextureRegion.getHeight() * 0.5f,
                              this.mOkIconTextureRegion) {
			@Override 
      public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // While hidden, the icon returns false, so the touch is not consumed.
        if (this.isVisible()) {
          switch (pSceneTouchEvent.getAction()) {
            case TouchEvent.ACTION_DOWN:
							backToMenu();
              break;
          }
          return true;
        }
        return false;
			}
		};
    this.mOkIcon.setUpdatePhysics(false);
        
		this.mScores.setVisible(false);
		this.mOkIcon.setVisible(false);
        
		this.mHud.getTopLayer().addEntity(this.mBirds);
    this.mHud.getTopLayer().addEntity(this.mPopupText);
    this.mHud.getTopLayer().addEntity(this.mScores);
		this.mHud.getTopLayer().addEntity(this.mOkIcon);

		this.mCamera.setHUD(this.mHud);
	}
	
	@Override
	public Scene onLoadScene() {
		// Physics steps at a fixed 30 per second. Gravity is then zeroed, so bodies move only from
		// flicks and collisions.
		this.mPhysicsWorld = new FixedStepPhysicsWorld(30, new Vector2(0, SensorManager.GRAVITY_EARTH), true);
    this.mPhysicsWorld.setGravity(new Vector2(0.f,0.f));
    
    // Plays the hit sound on every contact and marks the current puck once it touches a puck of
    // the other player during its flick.
    this.mPhysicsWorld.setContactListener(new ContactListener() {
      @Override
      public void beginContact(final Contact pContact) {
        CrokinoleGame.this.mHitSound.play();
        // Once hitOpponent is set, later contacts in the same shot skip the check.
        if (mCurrentPuck != null && mCurrentPuck.isFlicking() && !mCurrentPuck.hitOpponent()) {
          // Peg bodies get no user data in addPegs, so their contacts yield null here and fail the
          // next check.
          Puck puckA = (Puck)pContact.getFixtureA().getBody().getUserData();
          Puck puckB = (Puck)pContact.getFixtureB().getBody().getUserData();
          // A hit counts only between pucks of different players, and one of them must be the
          // current puck; pegs and a player's own pucks never count.
          if ( puckA != null && puckB != null &&
               puckA.getPlayer() != puckB.getPlayer() &&
               (puckA == mCurrentPuck || puckB == mCurrentPuck) ) {
              mCurrentPuck.setHitOpponent(true);
          }
        }
      }
      
      @Override
      public void endContact(final Contact pContact) {
      }

      @Override
      public void preSolve(final Contact pContact, final Manifold pOldManifold) {
      }

      @Override
      public void postSolve(final Contact pContact, final ContactImpulse pImpulse) {
      }
    });
    

    // Two layers: layer 0 holds the deck underneath, and the top layer (1) holds pegs, the ring,
    // the aim line and pucks.
    Scene scene = new Scene(2);
		scene.registerUpdateHandler(this.mPhysicsWorld);          
		scene.setBackgroundEnabled(true);
		scene.setBackground(new ColorBackground(1f, 0.78f, 0f));
    scene.setTouchAreaBindingEnabled(true);
    
    Sprite deck = new Sprite(0, 0, this.mDeckTextureRegion);
    deck.setPosition(138,138);
    deck.setScale(2.f);
    deck.setUpdatePhysics(false);
    // The deck never changes, so per-frame updates are skipped.
    deck.setIgnoreUpdate(true);
    
    mPuckRing = new Sprite(0, 0, this.mPuckRingTextureRegion);
    mPuckRing.setUpdatePhysics(false);
    scene.getTopLayer().addEntity(mPuckRing);
    
    mDeckCenter = new Vector2(BOARD_RADIUS,BOARD_RADIUS);
    scene.getLayer(0).addEntity(deck);
    addPegs(scene, mDeckCenter);
    loadHud();
    
    // Line width 12; it stays hidden until onAim positions it.
    mAimLine = new Line(0,0,0,0,12);
    mAimLine.setColor(1.f, 0.898f, 0.01f);
    mAimLine.setVisible(false);
    
    scene.getLayer(1).addEntity(mAimLine);
    
		return scene;
	}

  
  @Override
  public void onLoadComplete() {
    // Players are created only here because they need the physics world and deck centre built in
    // onLoadScene. Red shoots from angle 0 and blue from pi, the opposite side.
    mPlayers[PLAYER_RED] = new Player("Red", mRedPuckTextureRegion, mPhysicsWorld, mDeckCenter,
                             this, 0);
    mPlayers[PLAYER_BLUE] = new Player("Blue", mBluePuckTextureRegion, mPhysicsWorld, mDeckCenter,
                             this, (float)Math.PI);
    mCurrentPlayer = PLAYER_RED;
    // mCurrentRound is still 0, so this first call also runs the scoring step before any puck has
    // been played.
    startRound();
  }
  
  /**
   * Scores the round just ended, then either resets both players for the next round or shows the
   * final scoreboard.
   */
  private void startRound() {
    int redScore = mPlayers[PLAYER_RED].updateScore();
    int blueScore = mPlayers[PLAYER_BLUE].updateScore();
    Log.v("Crokinole", "After Update Red: " + redScore + " Blue: " + blueScore);
     
    // use diff scoring
    if (redScore > blueScore) {
      redScore -= blueScore;
      blueScore = 0;      
    } else if (blueScore > redScore) {
      blueScore -= redScore;
      redScore = 0;
    } else {
      redScore = 0;
      blueScore = 0;
    }
    
    mPlayers[PLAYER_RED].setTotalScore(mPlayers[PLAYER_RED].getTotalScore() + redScore);
    mPlayers[PLAYER_BLUE].setTotalScore(mPlayers[PLAYER_BLUE].getTotalScore() + blueScore);
    
    
    Log.v("Crokinole", "After Set Score Red: " + redScore + " Blue: " + blueScore);
    Log.v("Crokinole", "Total Red: " + mPlayers[PLAYER_RED].getTotalScore() + " Blue: " + mPlayers[PLAYER_BLUE].getTotalScore());
    
    // With mNumRounds = 3, calls made at mCurrentRound 0, 1 and 2 start rounds 1 to 3; the call
    // after round 3 reaches gameOver.
    if (mCurrentRound < mNumRounds) {
      // Reset before startTurn, so getNextPuck draws from a full set of pucks.
      mPlayers[PLAYER_RED].reset();
      mPlayers[PLAYER_BLUE].reset();
      mCurrentRound++;
      startTurn(mPlayers[mCurrentPlayer]);
      
      mPopupText.setText("Round " + mCurrentRound);
      mPopupText.setPosition(CAMERA_WIDTH*0.5f - mPopupText.getWidth() * 0.5f,
                             CAMERA_HEIGHT*0.5f - mPopupText.getHeight() * 0.5f);
      // The "Round n" popup fades over 4 seconds, longer than the 2-second in-play popups.
      mPopupText.addShapeModifier(new FadeOutModifier(4));
    } else {
      gameOver();      
    }
  }
    
  /**
   * Puts red's total at one quarter and blue's at three quarters of the scoreboard width, both
   * vertically centred. It also registers the OK icon as a touch area, so it can only be tapped
   * after the game ends.
   */
  private void gameOver() {
    Text redScore = new Text(0, 0, mFont, Integer.toString(mPlayers[PLAYER_RED].getTotalScore()));
    Text blueScore = new Text(0, 0, mFont, Integer.toString(mPlayers[PLAYER_BLUE].getTotalScore()));
    
    redScore.setPosition(this.mScores.getX() + this.mScores.getWidth()*0.25f - redScore.getWidth() * 0.5f,
                         this.mScores.getY() + this.mScores.getHeight()*0.5f - redScore.getHeight() * 0.5f);
    blueScore.setPosition(this.mScores.getX() + this.mScores.getWidth()*0.75f - blueScore.getWidth() * 0.5f,
                          this.mScores.getY() + this.mScores.getHeight()*0.5f - blueScore.getHeight() * 0.5f);
    mHud.getTopLayer().addEntity(redScore);
    mHud.getTopLayer().addEntity(blueScore);     
    
    mScores.setVisible(true);
    mOkIcon.setVisible(true);

    mHud.registerTouchArea(this.mOkIcon); 
  }
  
  /**
   * Returns false when the player has no puck left, after handing control to startRound.
   */
  private boolean startTurn(Player pPlayer) {
    mCamera.setZoomFactor(1.f);
    
    // Only one puck may hold the shared ring, so it is detached from the previous puck first.
    if (mCurrentPuck != null) {
      mCurrentPuck.setPuckRing(null);
    }
    
    mCurrentPuck = pPlayer.getNextPuck();
    if (mCurrentPuck == null) {
      startRound();
      return false;
    }
    
    // deck origin is in radians, camera rotation in degrees
    mCamera.setRotation(pPlayer.getDeckOrigin() * 57.295f);
    // Shifts the view 90 px toward the shooter's side: centre (276, 366) for red and (276, 186)
    // for blue.
    if (pPlayer.getDeckOrigin() == 0.0f) {
      mCamera.setCenter(mDeckCenter.x, mDeckCenter.y + 90);
    } else {
      mCamera.setCenter(mDeckCenter.x, mDeckCenter.y - 90);
    }
    // Puck setup, touch registration and adding the entity are deferred to the physics world's
    // next update instead of running inside the current call.
    mPhysicsWorld.postRunnable(new Runnable() {
      @Override
      public void run() {
        mCurrentPuck.setPuckRing(mPuckRing);
        mCurrentPuck.ready();
        CrokinoleGame.this.mEngine.getScene().registerTouchArea(mPuckRing);
        mCurrentPuck.setActive(true);
        mPuckRing.setVisible(true);
        // The current player becomes the scene's area-touch listener, so touches on the ring go to
        // that player's handling.
        CrokinoleGame.this.mEngine.getScene().setOnAreaTouchListener(mCurrentPuck.getPlayer());
        mEngine.getScene().getTopLayer().addEntity(mCurrentPuck);
      }
    });
    return true;
  }

	@Override
	protected int getLayoutID() {
		return R.layout.main;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.rendersurface;
	}

  /**
   * Shows a message near the top of the screen (y = 20) that fades over 2 seconds.
   */
  void popupHud(String text) {
    mPopupText.setText(text);
    mPopupText.setPosition(CAMERA_WIDTH*0.5f - mPopupText.getWidth() * 0.5f,
                           20);
    mPopupText.setVisible(true);
    mPopupText.addShapeModifier(new FadeOutModifier(2));    
  }
  
  /**
   * Interface callbacks
   */
  @Override
  public void onStopped(Puck pPuck) {
    Log.v("Crokinole", "Player " + pPuck.getPlayer().getName() + " puck stopped. InPlay: " + pPuck.getPlayer().getPucksInPlay());

    Player opponent;

    if (pPuck.getPlayer() == mPlayers[PLAYER_RED]) {
      opponent = mPlayers[PLAYER_BLUE];
    } else {
      opponent = mPlayers[PLAYER_RED];
    }

    // check if player needed to hit opponents puck
    if (opponent.getPucksInPlay() > 0 && !pPuck.hitOpponent()) {
      pPuck.remove();
      popupHud("Missed\nOpponent!");
    }

    // The turn switches whether or not the puck was removed.
    if (mCurrentPlayer == PLAYER_BLUE) {
      mCurrentPlayer = PLAYER_RED;
      startTurn(mPlayers[PLAYER_RED]);
    } else {
      mCurrentPlayer = PLAYER_BLUE;
      startTurn(mPlayers[PLAYER_BLUE]);
    }
  }

  @Override
  public void onFlick(Puck pPuck) {
    mAimLine.setVisible(false);
  }

  @Override
  public void onAim(Puck pPuck, float touchX, float touchY) {
    // While aiming, the ring is hidden and the line runs from the puck centre (metres times PXPM
    // gives pixels) to the touch point.
    mPuckRing.setVisible(false);
    mAimLine.setPosition(pPuck.getCenterX() * PXPM, pPuck.getCenterY() * PXPM, touchX, touchY);
    mAimLine.setVisible(true);
    // Zooming to 0.8 shows more of the board while aiming; onMove and startTurn restore 1.
    mCamera.setZoomFactor(0.8f);
  }

  @Override
  public void onMove(Puck pPuck) {
    mPuckRing.setVisible(true);
    mAimLine.setVisible(false);
    mCamera.setZoomFactor(1.f);        
  }
  
  /**
   * These counts feed the must-hit rule in onStopped and onTwentyPoint.
   */
  @Override
  public void onInPlay(Puck pPuck) {
    pPuck.getPlayer().incPucksInPlay();
  }
  
  @Override
  public void onOutOfPlay(Puck pPuck) {
    pPuck.getPlayer().decPucksInPlay();
  }
  
  /**
   * Awards 20 points when a puck lands in the centre, unless it is the current shot and that shot
   * was required to hit an opponent and didn't.
   */
  @Override
  public void onTwentyPoint(Puck pPuck) {
    Player opponent;
    
    if (pPuck.getPlayer() == mPlayers[PLAYER_RED]) {
      opponent = mPlayers[PLAYER_BLUE];
    } else {
      opponent = mPlayers[PLAYER_RED];
    }
    
    // check if player needed to hit opponents puck
    if (pPuck == mCurrentPuck &&
        opponent.getPucksInPlay() > 0 && !pPuck.hitOpponent()) {
      popupHud("Missed\nOpponent!");
    } else {
      mFallSound.play();
      mPopupText.setText("20 Points\n" + pPuck.getPlayer().getName() + "!");
      // Positioning, visibility and the fade run on the HUD's next update, after the text has been
      // set.
      mHud.postRunnable(new Runnable() {
        @Override
        public void run() {
          mPopupText.setPosition(CAMERA_WIDTH*0.5f - mPopupText.getWidth() * 0.5f,
                                 20);
          mPopupText.setVisible(true);
          mPopupText.addShapeModifier(new FadeOutModifier(2));    
        }
      });
      pPuck.getPlayer().addRoundScore(20);
    }
  }
  
  @Override
  public void onMissed(Puck pPuck) {
  }
  
  /**
   * finish() closes this game activity once the menu has been started.
   */
  void backToMenu() {
    startActivity(new Intent(this, MainMenu.class));
    finish();
  }

  @Override
  public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
        
    // Only the back-key press is handled; every other key returns false without calling the
    // superclass.
    if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
      backToMenu();
      return true;
    }
        
    return false;
  }
  
  
  @Override
  protected void onCreate(Bundle pSavedInstanceState) {
    // Lifecycle methods only log, at error level, then defer to the superclass.
    Log.e("CrokinoleGame", ":::::: onCreate");
    super.onCreate(pSavedInstanceState);
  }
  
  @Override
  protected void onPause() {
    Log.e("CrokinoleGame", ":::::: onPause");
    super.onPause();
  }
  
  @Override
  protected void onResume() {
    Log.e("CrokinoleGame", ":::::: onResume");
    super.onResume();
  }
  
  @Override
  protected void onStop() {
    Log.e("CrokinoleGame", ":::::: onStop");
    super.onStop();
  }
  
  @Override
  protected void onDestroy() {
    Log.e("CrokinoleGame", ":::::: onDestroy");
    super.onDestroy();
  }
}
