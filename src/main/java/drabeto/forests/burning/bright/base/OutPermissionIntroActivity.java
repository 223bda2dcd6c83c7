package drabeto.forests.burning.bright.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import app.ui.callbacks.ToggleSwitchTimerTask;

import java.util.Timer;

import drabeto.forests.burning.bright.R;

/**
 * Guide shown over a settings page: a switch that turns itself on and off every second, with a
 * hand sliding towards it each time it turns on. A tap anywhere closes it.
 */
public class OutPermissionIntroActivity extends AppCompatActivity {
    public SwitchCompat switchView;
    public View targetView;
    public Animation slideAnimation;
    public Handler handler;
    public Timer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_permission_intro);

        String title = getIntent().getStringExtra("extra_title");
        if (title != null) {
            ((TextView) findViewById(R.id.intro_title)).setText(title);
        }

        switchView = findViewById(R.id.intro_switch);
        targetView = findViewById(R.id.intro_hand);
        // The hand slides in from the right onto the switch.
        slideAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        slideAnimation.setDuration(500);
        handler = new Handler();

        findViewById(R.id.intro_root).setOnClickListener(v -> finish());

        timer = new Timer();
        timer.schedule(new ToggleSwitchTimerTask(this), 1000, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }
}
