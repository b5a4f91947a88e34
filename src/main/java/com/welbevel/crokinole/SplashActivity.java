/*
 * Configures the AndEngine splash screen that opens the game in portrait orientation. It shows the
 * asset image gfx/crokinole_angle.png for 2.0 units of the base class's splash duration, scales it
 * from 0.7 to 0.9 over that time, and then hands off to MainMenu. The base splash activity reads
 * each overridden value.
 */
package com.welbevel.crokinole;

import android.app.Activity;

import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.opengl.texture.source.AssetTextureSource;
import org.anddev.andengine.opengl.texture.source.ITextureSource;
import org.anddev.andengine.ui.activity.BaseSplashActivity;

public class SplashActivity extends BaseSplashActivity
{

    @Override
    protected EngineOptions.ScreenOrientation getScreenOrientation() {
        return EngineOptions.ScreenOrientation.PORTRAIT;
    }

    @Override
    protected ITextureSource onGetSplashTextureSource() {
        return new AssetTextureSource(this,"gfx/crokinole_angle.png");
    }

    @Override
    protected float getSplashDuration() {
        return 2.0f;
    }

    @Override
    protected float getSplashScaleFrom() {
        return 0.7f;
    }

    @Override
    protected float getSplashScaleTo() {
        return 0.9f;
    }

    @Override
    protected Class<? extends Activity> getFollowUpActivity() {
        // MainMenu is the activity started once the splash finishes.
        return MainMenu.class;
    }

}
