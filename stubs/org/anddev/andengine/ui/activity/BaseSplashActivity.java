/*
 * Stand-in for AndEngine's BaseSplashActivity (no drawing): shows the splash image, scales it from
 * getSplashScaleFrom to getSplashScaleTo over getSplashDuration seconds, then starts the follow-up activity and
 * finishes.
 */
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.content.Intent;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.source.ITextureSource;

public abstract class BaseSplashActivity extends BaseGameActivity {

	private TextureRegion mSplashTextureRegion;

	protected abstract EngineOptions.ScreenOrientation getScreenOrientation();

	protected abstract ITextureSource onGetSplashTextureSource();

	protected abstract float getSplashDuration();

	protected abstract float getSplashScaleFrom();

	protected abstract float getSplashScaleTo();

	protected abstract Class<? extends Activity> getFollowUpActivity();

	@Override
	public Engine onLoadEngine() {
		final ITextureSource source = this.onGetSplashTextureSource();
		final int width = source.getWidth();
		final int height = source.getHeight();
		this.mSplashTextureRegion = new TextureRegion(new Texture(width, height, TextureOptions.BILINEAR_PREMULTIPLYALPHA),
				0, 0, width, height);
		final Camera camera = new Camera(0, 0, width, height);
		return new Engine(new EngineOptions(true, this.getScreenOrientation(), new RatioResolutionPolicy(width, height), camera));
	}

	/**
	 * Nothing is loaded here. AndEngine's splash activity builds the splash texture and its region
	 * in this step and loads the texture, while this stub makes only a sized region in
	 * onLoadEngine.
	 */
	@Override
	public void onLoadResources() {
	}

	@Override
	public Scene onLoadScene() {
		final float duration = this.getSplashDuration();
		final float scaleFrom = this.getSplashScaleFrom();
		final float scaleTo = this.getSplashScaleTo();
		final Sprite splash = new Sprite(0, 0, this.mSplashTextureRegion);
		splash.setScale(scaleFrom);
		final Scene scene = new Scene(1);
		scene.getTopLayer().addEntity(splash);
		scene.registerUpdateHandler(new IUpdateHandler() {
			private float mSecondsElapsed;

			@Override
			public void onUpdate(final float pSecondsElapsed) {
				this.mSecondsElapsed += pSecondsElapsed;
				splash.setScale(scaleFrom + (scaleTo - scaleFrom) * Math.min(this.mSecondsElapsed / duration, 1));
				if (this.mSecondsElapsed >= duration && !BaseSplashActivity.this.isFinishing()) {
					BaseSplashActivity.this.startActivity(new Intent(BaseSplashActivity.this, BaseSplashActivity.this.getFollowUpActivity()));
					BaseSplashActivity.this.finish();
				}
			}
		});
		return scene;
	}

	@Override
	public void onLoadComplete() {
	}
}
