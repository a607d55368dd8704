/*
 * Copies the view with id act_splash_version out of the source into SplashActivity's mVersion
 * field, and clears that field again on reset.
 */
package net.belnora.merchant.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.belnora.merchant.R;

public class SplashActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final SplashActivity target, Object source) {

        View view = null;

        // 在source中查找id为act_splash_version的View，赋值给SplashActivity的mVersion属性。
        view = finder.findRequiredView(source, R.id.act_splash_version, "field 'mVersion'");
        target.mVersion = (TextView) view;

    }

    /**
     * Drops the field's reference so the activity no longer holds the TextView.
     */
    public static void reset(SplashActivity target) {
        target.mVersion = null;
    }
}
