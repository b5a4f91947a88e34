/*
 * Shows the game's start menu as an AndEngine activity. The engine calls onLoadEngine,
 * onLoadResources and onLoadScene in that order, so the camera exists before the textures are
 * built, and every region exists before a menu item draws it. Taps on either menu scene arrive in
 * onMenuItemClicked. It opens the rounds sub-menu, shows a full-screen overlay on the HUD, exits,
 * or calls startGame with 1, 3 or 5 rounds. The back key hides both overlays and closes the
 * sub-menu. The lifecycle overrides only log before passing on to the superclass.
 */
package com.welbevel.crokinole;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class MainMenu extends BaseGameActivity implements MenuScene.IOnMenuItemClickListener {

	/**
	 * Logical resolution in pixels. The camera and the ratio policy both use these values, so the
	 * 480:800 shape is kept on any display.
	 */
	private final float CAMERA_WIDTH = 480;
	private final float CAMERA_HEIGHT = 800;
	private HUD mHud;
	private Camera mCamera;

	/**
	 * Root scene returned by onLoadScene. mRoundMenu is attached to it as a modal child when New
	 * Game is picked, and back() detaches it again.
	 */
	private MenuScene mMainMenu;
	private MenuScene mRoundMenu;

	private Texture mHowtoScreenTexture;
	private TextureRegion mHowtoScreenTextureRegion;

	private Texture mComingSoonScreenTexture;
	private TextureRegion mComingSoonScreenTextureRegion;

	private Texture mNewGameTexture;
	private TextureRegion mNewGameTextureRegion;

	private Texture mExitTexture;
	private TextureRegion mExitTextureRegion;

	private Texture mRulesTexture;
	private TextureRegion mRulesTextureRegion;

	private Texture mComingSoonTexture;
	private TextureRegion mComingSoonTextureRegion;

	private Texture mRoundsTexture;
	private TextureRegion mRoundsTextureRegion;

	private Texture mOneRoundTexture;
	private TextureRegion mOneRoundTextureRegion;

	private Texture mThreeRoundsTexture;
	private TextureRegion mThreeRoundsTextureRegion;

	private Texture mFiveRoundsTexture;
	private TextureRegion mFiveRoundsTextureRegion;
	
	/**
	 * Full-screen overlays on the HUD. They stay hidden until the Rules or Coming Soon item is
	 * tapped, and the back key hides them again.
	 */
	Sprite howto;
	Sprite coming;

	@Override
	public Engine onLoadEngine() {
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// Full screen and portrait, with a RatioResolutionPolicy so the 480x800 view is scaled
		// without changing its aspect ratio.
		EngineOptions engineOptions = new EngineOptions(true,
				EngineOptions.ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), mCamera);
		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {
		
		// The full content of the How To screen
		this.mHowtoScreenTexture = new Texture(512, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Each texture holds a single image placed at its 0,0 corner. The 512x1024 textures carry
		// whole screens and the 512x256 ones carry a single menu button.
		this.mHowtoScreenTextureRegion = TextureRegionFactory
				.createFromAsset(this.mHowtoScreenTexture, this,
							"gfx/menu/howto.png", 0, 0);

		// The full content of the "Coming Soon" screen
		this.mComingSoonScreenTexture = new Texture(512, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mComingSoonScreenTextureRegion = TextureRegionFactory
			.createFromAsset(this.mComingSoonScreenTexture, this,
					"gfx/menu/comingsoon.png", 0, 0);

		// Top level Menu
		this.mNewGameTexture = new Texture(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mNewGameTextureRegion = TextureRegionFactory
				.createFromAsset(this.mNewGameTexture, this,
						"gfx/menu/game_new.png", 0, 0);

		this.mExitTexture = new Texture(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mExitTextureRegion = TextureRegionFactory
				.createFromAsset(this.mExitTexture, this,
						"gfx/menu/game_exit.png", 0, 0);

		this.mRulesTexture = new Texture(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mRulesTextureRegion = TextureRegionFactory
				.createFromAsset(this.mRulesTexture, this,
						"gfx/menu/game_howto.png", 0, 0);

		this.mComingSoonTexture = new Texture(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mComingSoonTextureRegion = TextureRegionFactory
				.createFromAsset(this.mComingSoonTexture, this,
						"gfx/menu/game_comingsoon.png", 0, 0);

		// Second level menu -- number of rounds
		this.mRoundsTexture = new Texture(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mRoundsTextureRegion = TextureRegionFactory
				.createFromAsset(this.mRoundsTexture, this,
						"gfx/menu/game_rounds.png", 0, 0);

		this.mOneRoundTexture = new Texture(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mOneRoundTextureRegion = TextureRegionFactory
				.createFromAsset(this.mOneRoundTexture, this,
						"gfx/menu/game_rounds_one.png", 0, 0);

		this.mThreeRoundsTexture = new Texture(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mThreeRoundsTextureRegion = TextureRegionFactory
				.createFromAsset(this.mThreeRoundsTexture, this,
						"gfx/menu/game_rounds_three.png", 0, 0);

		this.mFiveRoundsTexture = new Texture(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFiveRoundsTextureRegion = TextureRegionFactory
				.createFromAsset(this.mFiveRoundsTexture, this,
						"gfx/menu/game_rounds_five.png", 0, 0);

		// HUD textures
		this.mEngine.getTextureManager().loadTexture(this.mHowtoScreenTexture);
		this.mEngine.getTextureManager().loadTexture(
				this.mComingSoonScreenTexture);

		// Top level menu
		this.mEngine.getTextureManager().loadTexture(this.mNewGameTexture);
		this.mEngine.getTextureManager().loadTexture(this.mExitTexture);
		this.mEngine.getTextureManager().loadTexture(this.mRulesTexture);
		this.mEngine.getTextureManager().loadTexture(this.mComingSoonTexture);

		// Second level menu -- number of rounds
		this.mEngine.getTextureManager().loadTexture(this.mRoundsTexture);
		this.mEngine.getTextureManager().loadTexture(this.mOneRoundTexture);
		this.mEngine.getTextureManager().loadTexture(this.mThreeRoundsTexture);
		this.mEngine.getTextureManager().loadTexture(this.mFiveRoundsTexture);
	}

	@Override
	public Scene onLoadScene() {
		this.mMainMenu = new MenuScene(this.mCamera);
		this.mRoundMenu = new MenuScene(this.mCamera);

		// These ids are what onMenuItemClicked switches on: 1 to 4 for the top menu and 10 to 12
		// for the round counts.
		final SpriteMenuItem newGame = new SpriteMenuItem(1, this.mNewGameTextureRegion);
		final SpriteMenuItem exitGame = new SpriteMenuItem(2, this.mExitTextureRegion);
		final SpriteMenuItem gameRules = new SpriteMenuItem(3, this.mRulesTextureRegion);
		final SpriteMenuItem gameSoon = new SpriteMenuItem(4, this.mComingSoonTextureRegion);

		this.mMainMenu.addMenuItem(newGame);
		this.mMainMenu.addMenuItem(exitGame);
		this.mMainMenu.addMenuItem(gameRules);
		this.mMainMenu.addMenuItem(gameSoon);

		// Item layout is computed from the items already added, so this call must follow the
		// addMenuItem calls. The same applies to the rounds menu below.
		this.mMainMenu.buildAnimations();
		this.mMainMenu.setBackground(new ColorBackground(1, 0.78f, 0));
		this.mMainMenu.setBackgroundEnabled(true);
		// Both menus report to this activity, so item ids must stay unique across the two scenes.
		this.mMainMenu.setOnMenuItemClickListener(this);

		// Second level menu - number of rounds
		final SpriteMenuItem rounds = new SpriteMenuItem(255, this.mRoundsTextureRegion);
		final SpriteMenuItem oneRound = new SpriteMenuItem(10, this.mOneRoundTextureRegion);
		final SpriteMenuItem threeRounds = new SpriteMenuItem(11, this.mThreeRoundsTextureRegion);
		final SpriteMenuItem fiveRounds = new SpriteMenuItem(12, this.mFiveRoundsTextureRegion);

		this.mRoundMenu.addMenuItem(rounds);
		this.mRoundMenu.addMenuItem(oneRound);
		this.mRoundMenu.addMenuItem(threeRounds);
		this.mRoundMenu.addMenuItem(fiveRounds);

		this.mRoundMenu.buildAnimations();
		this.mRoundMenu.setBackground(new ColorBackground(1, 0.78f, 0));
		this.mRoundMenu.setBackgroundEnabled(true);
		this.mRoundMenu.setOnMenuItemClickListener(this);

		// A one-layer HUD on the camera is drawn over whichever scene is shown. That lets the
		// overlays cover either menu without switching scenes.
		mHud = new HUD(1);
		mCamera.setHUD(mHud);

		howto = new Sprite(0,0,this.mHowtoScreenTextureRegion);
		coming = new Sprite(0, 0, this.mComingSoonScreenTextureRegion);

		// Both overlays are added hidden, and only their visibility is toggled afterwards.
		howto.setVisible(false);
		coming.setVisible(false);

		mHud.getTopLayer().addEntity(howto);
		mHud.getTopLayer().addEntity(coming);

		return mMainMenu;
	}

	@Override
	public void onLoadComplete() {
	}

	
    @Override
    public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
            // Only a press of the back key acts. It hides both overlays and, if the rounds menu is
            // open as a child of the main menu, backs out of it.
            if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN){
            	
            	howto.setVisible(false);
            	coming.setVisible(false);
            	if (this.mMainMenu.hasChildScene()) {
            		mRoundMenu.back();
            	}
            }
            // Every key is reported as handled, so the default back behaviour never runs. The
            // activity is left only through Exit or by starting a game.
            return true;
    }


	/**
	 * Passes the round count to CrokinoleGame in the intent under the extra key GameRounds.
	 */
	private void startGame(final int rounds) {
		final Intent i = new Intent(this, CrokinoleGame.class);
		i.putExtra("GameRounds", rounds);
		
		// Stops this engine before the game activity starts. The finish() below removes the menu,
		// so going back from the game does not return here.
		this.mEngine.stop();

		Log.v("CrokinoleMenu", "Starting Game activity");
		this.startActivity(i);
		Log.v("CrokinoleMenu", "After Starting game activity");

		this.finish();
	}

	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX,
			final float pMenuItemLocalY) {
		// The item ids set in onLoadScene pick the action. Round items 10, 11 and 12 map to 1, 3
		// and 5 rounds.
		switch (pMenuItem.getID()) {
		case 1:
			 // Modal, so the main menu underneath takes no taps while the rounds menu is shown.
			 mMainMenu.setChildSceneModal(mRoundMenu);
			return false;
		case 2:
			this.finish();
			return false;
		case 3:
			// The overlay stays up until the back key hides it.
			howto.setVisible(true);
			return false;
		case 4:
			coming.setVisible(true);
			return false;
		case 10:
			this.startGame(1);
			return false;
		case 11:
			this.startGame(3);
			return false;
		case 12:
			this.startGame(5);
			return false;
		default:
			return false;
		}
	}

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		// These lifecycle overrides log under the tag MainMenu and then defer to BaseGameActivity,
		// which drives the engine's load sequence.
		Log.e("MainMenu", ":::::: onCreate");
		super.onCreate(pSavedInstanceState);
	}
	
	@Override
	protected void onPause() {
		Log.e("MainMenu", ":::::: onPause");
		super.onPause();
	}

	@Override
	protected void onResume() {
		Log.e("MainMenu", ":::::: onResume");
		super.onResume();
	}

	@Override
	protected void onStop() {
		Log.e("MainMenu", ":::::: onStop");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		Log.e("MainMenu", ":::::: onDestroy");
		super.onDestroy();
	}
}
