/*
 * Runs a camera color picker: a repeating task grabs scaled-down preview frames into lastBitmap,
 * and a touch on the camera view reads one pixel from that frame. onColorChanged turns the pixel
 * into lastColor and shows it on screen. The int state field selects camera, detail or favourites
 * mode, and clicks, long presses, back presses and state restore move between them. The camera and
 * detail scenes are swapped into colorContainer with transitions, after which ButterKnife binds
 * the view fields to the new scene. Favourite colors are kept in the default Realm, which each
 * method opens and closes for itself.
 */
package com.beldano.color.picker.huey;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;
import butterknife.OnTouch;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.cameraview.CameraView;
import com.beldano.color.picker.R;
import com.beldano.color.picker.huey.colorList.ColorListAdapter;
import com.beldano.color.picker.huey.colorMagic.ColorNamer;
import com.beldano.color.picker.huey.customViews.ColorCircle;
import com.beldano.color.picker.huey.customViews.TouchCircle;
import com.beldano.color.picker.huey.data.ColorInfo;
import com.beldano.color.picker.huey.favourites.FavouritesView;
import com.beldano.color.picker.huey.utils.TransitionEndListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.transitionseverywhere.ChangeBounds;
import com.transitionseverywhere.Fade;
import com.transitionseverywhere.Recolor;
import com.transitionseverywhere.Scene;
import com.transitionseverywhere.Transition;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionSet;

import io.reactivex.functions.Consumer;
import io.realm.Realm;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivity extends AppCompatActivity {

    /**
     * The three modes held in state; the mode is saved across recreation and checked by the touch,
     * click and back handlers.
     */
    private static final int STATE_CAMERA = 0;
    private static final int STATE_DETAIL = 1;
    private static final int STATE_FAVOURITES = 2;
    private int state = STATE_CAMERA;
    /**
     * The same factor scales the grabbed frames and the touch coordinates, so the two stay in step
     * and a touch lands on the matching pixel.
     */
    float bitmapScale = 0.25f;

    @BindView(R.id.activityContainer) RelativeLayout activityContainer;
    @BindView(R.id.colorName) TextView colorName;
    @BindView(R.id.hex) TextView hex;
    @BindView(R.id.colorCircle) ColorCircle colorCircle;
    @BindView(R.id.camera) CameraView cameraView;
    @BindView(R.id.favourite) LottieAnimationView favourite;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.colorContainer) RelativeLayout colorContainer;
    @BindView(R.id.introText) TextView introText;
    @BindView(R.id.touchCircle) TouchCircle touchCircle;
    /**
     * Created only once camera permission is granted, so it stays null after a denial.
     */
    Handler handler;

    /**
     * Null until the first frame is grabbed; outside camera mode it keeps the last camera frame.
     */
    Bitmap lastBitmap;
    private ColorListAdapter adapter;

    // Periodically grabs a scaled-down frame from the camera while in camera state
    Runnable readColorRunnable = new Runnable() {
        @Override
        public void run() {
            if(state == STATE_CAMERA) {
                lastBitmap = cameraView.getBitmap(bitmapScale);
            }
            // Reposts itself every 30 ms in every mode; only onPause's removeCallbacks ends the
            // loop.
            handler.postDelayed(readColorRunnable, 30);
        }
    };

    private ColorInfo lastColor;
    /**
     * Set from each permission result; true makes later resumes skip the request unless permission
     * has since been granted.
     */
    private boolean cameraDenied;
    private FavouritesView favouritesView;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping with Calligraphy lets that library apply its font handling to views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_camera);
        // Binds the fields and listeners to the camera layout; each later scene swap binds again.
        ButterKnife.bind(this);
        adapter = new ColorListAdapter(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // lastColor is stored only when one exists, which is why restore checks for the key before
        // reading it.
        outState.putInt("state",state);
        if(lastColor != null) {
            outState.putParcelable("lastColor",lastColor);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        state = savedInstanceState.getInt("state");
        if(savedInstanceState.containsKey("lastColor")) {
            lastColor = savedInstanceState.getParcelable("lastColor");
            // Refills the text fields and circle with the restored color before the saved mode's
            // scene is rebuilt.
            onColorChanged(lastColor.value);
        }
        if(state == STATE_DETAIL) {
            // state is already STATE_DETAIL here, so showStateDetail sees no mode change and shows
            // the color list at once, without its fade-in.
            showStateDetail();
        } else if(state == STATE_FAVOURITES) {
            // Reopens the favourites overlay on top of the restored layout.
            favouriteLongClick();
        }
    }

    /**
     * Runs on every onResume. The isCameraOpened check keeps a second resume from starting the
     * camera twice. If permission is denied, nothing starts, lastBitmap stays null and touches
     * only move the touch circle. After a denial it does not ask again, since the dialog's own
     * pause and resume would ask at once; a grant given since, in the settings, still starts it.
     */
    private void addCameraAndStartPreview() {
        if(cameraDenied && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean granted) throws Exception {
                        cameraDenied = !granted;
                        if(granted && !cameraView.isCameraOpened()) {
                            cameraView.addCallback(new CameraView.Callback() {
                                @Override
                                public void onPreviewFrame(byte[] data, int format, int width, int height) {
                                }
                            });
                            // Sampling starts right after the camera, through a new Handler on the
                            // calling thread's looper.
                            cameraView.start();
                            handler = new Handler();
                            handler.post(readColorRunnable);
                        }
                    }
                });

    }
    long lastTouch = 0;
    /**
     * Minimum gap in milliseconds between touches that sample a color; a move 20 ms after the last
     * sampled touch only moves the touch circle.
     */
    long TOUCH_TIMEOUT = 45;
    // Within the timeout only the touch circle is updated; color sampling is throttled
    @OnTouch(R.id.camera)
    public boolean cameraTouched(View v, MotionEvent ev) {
        if (System.currentTimeMillis() - lastTouch < TOUCH_TIMEOUT) {
            return touchCircle.onTouch(v, ev);
        }

        lastTouch = System.currentTimeMillis();

        // The first sampled touch with a frame to read cross-fades the intro text out and the color
        // container in.
        if(introText.getVisibility() == View.VISIBLE && lastBitmap != null) {
            TransitionManager.beginDelayedTransition(activityContainer,
                    new TransitionSet()
                            .addTransition(new Fade(Fade.OUT))
                            .addTransition(new Fade(Fade.IN))
                            .setOrdering(TransitionSet.ORDERING_TOGETHER));
            colorContainer.setVisibility(View.VISIBLE);
            introText.setVisibility(View.INVISIBLE);
        }
        if(state == STATE_CAMERA) {
            if(lastBitmap != null && cameraView != null) {
                // A touch at (400, 800) with bitmapScale 0.25 reads pixel (100, 200) of the frame.
                float x = ev.getX();
                float y = ev.getY();
                x *= bitmapScale;
                y *= bitmapScale;
                if (cameraView.getWidth() > 0 && lastBitmap.getWidth() > 0) {
                    // A finger dragged past the view's edge reads the frame's edge pixel.
                    int color = lastBitmap.getPixel(Math.max(0, Math.min((int) x, lastBitmap.getWidth() - 1)),
                            Math.max(0, Math.min((int) y, lastBitmap.getHeight() - 1)));
                    onColorChanged(color);
                }
            }
            // The touch circle's result decides whether the camera view consumes the event.
            return touchCircle.onTouch(v,ev);
        }
        // Outside camera mode no color is read and the event is not consumed.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        addCameraAndStartPreview();
        // The intro shows only until a color has been picked, so a resume after a restore keeps
        // the color container visible.
        if(lastColor == null) {
            showIntro();
        }
    }

    private void showIntro() {
        introText.setVisibility(View.VISIBLE);
        colorContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (cameraView != null) {
            cameraView.stop();
        }
        // handler is null if the camera never started, as after a denial.
        if(handler != null) {
            handler.removeCallbacks(readColorRunnable);
        }
    }

    @Override
    public void onBackPressed() {
        if(state == STATE_DETAIL) {
            backToCamera();
        } else if(state == STATE_FAVOURITES) {
            // The overlay is removed at once and the detail scene is rebuilt; since the previous
            // mode is favourites, the color list fades in again.
            if(favouritesView != null) {
                activityContainer.removeView(favouritesView);
            }
            showStateDetail();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.colorName,R.id.colorCircle,R.id.hex})
    public void containerClick() {
        // Clicks on the color views open the detail scene only from camera mode.
        if(state == STATE_CAMERA) {
            showStateDetail();
        }
    }

    @OnClick(R.id.detail_back)
    public void backToCamera() {
        state = STATE_CAMERA;
        showStateCamera();
    }

    @OnLongClick(R.id.favourite)
    public boolean favouriteLongClick() {
        // Stays false when nothing is stored, so the long press is not consumed and the mode does
        // not change.
        boolean longClickHandled = false;
        Realm realm = Realm.getDefaultInstance();
        // Any stored color is enough to open the overlay.
        ColorInfo favourite = realm.where(ColorInfo.class).findFirst();
        if(favourite != null) {
            state = STATE_FAVOURITES;
            favouritesView = new FavouritesView(this);
            favouritesView.setAlpha(0);
            // The overlay goes over the whole layout, starting transparent and fading in over 150
            // ms.
            activityContainer.addView(favouritesView);
            favouritesView.animate()
                    .alpha(1)
                    .setDuration(150)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
            longClickHandled = true;
        }
        realm.close();
        return longClickHandled;
    }

    @OnClick(R.id.favourite)
    public void favouriteClick() {
        favourite.clearColorFilters();
        favourite.playAnimation();
        final View favouriteHint = findViewById(R.id.favouriteHint);
        // The hint fades in over one second and fades out again once that ends.
        favouriteHint.animate()
                .alpha(1)
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(1000)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        favouriteHint.animate().alpha(0);
                    }
                });

        Realm realm = Realm.getDefaultInstance();
        // Colors are matched by their int value, so clicking a color that is already saved adds no
        // second entry.
        ColorInfo existingColorInfoFav = realm.where(ColorInfo.class).equalTo("value",lastColor.value).findFirst();
        if(existingColorInfoFav == null) {
            // The copy is written into a new Realm object inside a transaction.
            realm.beginTransaction();
            ColorInfo storedColor = realm.createObject(ColorInfo.class);
            storedColor.value = lastColor.value;
            storedColor.hex = lastColor.hex;
            storedColor.name = lastColor.name;
            realm.commitTransaction();
        }
        realm.close();
    }

    public void showStateDetail() {
        // The previous mode decides whether the color list is hidden and faded in later; a call
        // made while already in detail skips that.
        final int prevState = state;
        state = STATE_DETAIL;
        // Inflated with no parent; TransitionManager.go below puts it in place of colorContainer's
        // content.
        ViewGroup scene = (ViewGroup) getLayoutInflater().inflate(R.layout.scene_detail, null);
        ((TextView)scene.findViewById(R.id.colorName)).setText(lastColor.name);
        ((TextView)scene.findViewById(R.id.hex)).setText(lastColor.hex);
        ((TextView)scene.findViewById(R.id.rgb)).setText(ColorNamer.colorToRGBString(lastColor.value));

        Realm realm = Realm.getDefaultInstance();
        ColorInfo existingColorInfoFav = realm.where(ColorInfo.class).equalTo("value",lastColor.value).findFirst();
        // A color already among the favourites shows the favourite animation at full progress.
        if(existingColorInfoFav != null) {
            LottieAnimationView animation = scene.findViewById(R.id.favourite);
            animation.clearColorFilters();
            animation.setProgress(1);
        }

        final RecyclerView rv = scene.findViewById(R.id.recyclerView);
        rv.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv.setLayoutManager(llm);
        // One adapter serves every visit and is only given the current color.
        adapter.setColor(lastColor.value);
        // The PagerSnapHelper makes each scroll settle on a single item.
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rv);

        rv.setAdapter(adapter);
        if(prevState != STATE_DETAIL) {
            rv.setVisibility(View.INVISIBLE);
        }
        // The recycler view is excluded from the bounds and recolor transition; the end listener
        // scrolls it and, on entry from another mode, fades it in.
        TransitionManager.go(new Scene(colorContainer, scene),
                new TransitionSet().addTransition(new Recolor())
                        .setInterpolator(new DecelerateInterpolator())
                        .addTransition(new ChangeBounds())
                        .addListener(new TransitionEndListener() {
                            @Override
                            public void onTransitionEnd(Transition transition) {
                                // Jumps to position 48; on entry from another mode it
                                // smooth-scrolls to 51 after 100 ms while fading in over 150 ms.
                                rv.scrollToPosition(48);
                                if(prevState != STATE_DETAIL) {
                                    rv.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            rv.smoothScrollToPosition(51);
                                        }
                                    },100);
                                    TransitionManager.beginDelayedTransition(activityContainer,new TransitionSet().setDuration(150).addTransition(new Fade(Fade.IN)));
                                    rv.setVisibility(View.VISIBLE);
                                }
                            }
                        })
                        .excludeTarget(rv,true));


        // The scene swap put new views in place, so colorName, hex, favourite and the other
        // fields, with their listeners, are bound to those views.
        ButterKnife.bind(this);
        realm.close();
    }

    /**
     * Builds the camera layout the way showStateDetail builds the detail one, without the list; it
     * leaves state alone, which backToCamera sets first.
     */
    private void showStateCamera() {
        ViewGroup scene = (ViewGroup) getLayoutInflater().inflate(R.layout.scene_camera, null);
        ((TextView)scene.findViewById(R.id.colorName)).setText(lastColor.name);
        ((TextView)scene.findViewById(R.id.hex)).setText(lastColor.hex);
        ((TextView)scene.findViewById(R.id.rgb)).setText(ColorNamer.colorToRGBString(lastColor.value));
        TransitionManager.go(new Scene(colorContainer, scene),
                new TransitionSet().addTransition(new ChangeBounds())
                        .setInterpolator(new DecelerateInterpolator())
                        .addTransition(new Recolor()));
        ButterKnife.bind(this);
    }

    public void onColorChanged(int color) {
        // ColorNamer.closestColor turns the raw pixel into a ColorInfo whose name, hex and value
        // feed the views below and the saved state.
        lastColor = ColorNamer.closestColor(color);
        colorName.setText(lastColor.name);
        hex.setText(lastColor.hex);
        colorCircle.updateColor(lastColor.value);
    }


    /**
     * Null until a color has been picked or restored.
     */
    public ColorInfo getLastColor() {
        return lastColor;
    }
}
