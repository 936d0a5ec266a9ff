/*
 * Takes the user through drawing a new unlock pattern twice and stores it once both drawings
 * match. The LockPatternView reports each finished drawing to patternListener, which checks it
 * against the current Stage and calls setStage. setStage updates the header text, enables or
 * disables input and, for some stages, moves straight on to the next stage or saves. The first
 * drawing must have at least 4 cells; it is kept in chosenPattern and shown on a 3×3 preview grid,
 * and the second drawing must equal it. Saving writes the encoded pattern and lock flags, then
 * routes on the "flag" extra the screen was started with.
 */
package com.dramelia.xinhuagolden.activity.my.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dramelia.xinhuagolden.HuoQApplication;
import com.dramelia.xinhuagolden.PrefKeys;
import com.dramelia.xinhuagolden.R;
import com.dramelia.xinhuagolden.SpUtils;
import com.dramelia.xinhuagolden.UserUtils;
import com.dramelia.xinhuagolden.view.lock.LockPatternView;
import com.dramelia.xinhuagolden.view.lock.PatternCodec;

import java.util.ArrayList;
import java.util.List;

public class CreateGesturePasswordActivity extends Activity implements View.OnClickListener {
    /**
     * Holds a copy of the first valid drawing. It is set in Introduction or ChoiceTooShort and
     * must be non-null before any confirm stage compares against it. It survives recreation
     * through onSaveInstanceState.
     */
    protected List<LockPatternView.Cell> chosenPattern = null;
    protected TextView headerText;
    /**
     * Current step, written only by setStage. Its ordinal is what onSaveInstanceState stores.
     */
    private Stage stage = Stage.Introduction;
    /**
     * Each stage carries its header string resource, left and right button modes, a footer message
     * (-1 for every stage), and whether the pattern view accepts input. setStage reads these.
     */
    protected enum Stage {
        Introduction(R.string.lockpattern_recording_intro_header, SideButtonMode.Cancel, ButtonMode.ContinueDisabled, -1, true),

        HelpScreen(R.string.lockpattern_settings_help_how_to_record, SideButtonMode.Gone, ButtonMode.Ok, -1, false),

        ChoiceTooShort(R.string.lockpattern_recording_incorrect_too_short, SideButtonMode.Retry, ButtonMode.ContinueDisabled, -1, true),

        FirstChoiceValid(R.string.lockpattern_pattern_entered_header, SideButtonMode.Retry, ButtonMode.Continue, -1, false),

        NeedToConfirm(R.string.lockpattern_need_to_confirm, SideButtonMode.Cancel, ButtonMode.ConfirmDisabled, -1, true),

        ConfirmWrong(R.string.lockpattern_need_to_unlock_wrong, SideButtonMode.Cancel, ButtonMode.ConfirmDisabled, -1, true),

        ChoiceConfirmed(R.string.lockpattern_pattern_confirmed_header, SideButtonMode.Cancel, ButtonMode.Confirm, -1, false);

        final ButtonMode rightMode;
        final SideButtonMode leftMode;
        final int headerMessage;
        final int footerMessage;
        final boolean patternEnabled;

        Stage(int headerMessage, SideButtonMode leftMode, ButtonMode rightMode, int footerMessage, boolean patternEnabled) {
            this.headerMessage = headerMessage;
            this.leftMode = leftMode;
            this.rightMode = rightMode;
            this.footerMessage = footerMessage;
            this.patternEnabled = patternEnabled;
        }
    }
    /**
     * Receives drawing events from lockPatternView. It is the only place where a finished drawing
     * moves the stage forward.
     */
    private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {
        @Override
        public void onPatternStart() {
            // Cancels a pending delayed clear so that a wrong-pattern reset scheduled by
            // resetPatternLater does not wipe a drawing the user has just started.
            lockPatternView.removeCallbacks(hideRunnable);
            showRecordingHint();
        }

        @Override
        public void onPatternDetected(List<LockPatternView.Cell> pattern) {
            // A null pattern is ignored and the stage stays the same.
            if (pattern == null) {
                return;
            }

            // In the confirm stages the second drawing is compared with the stored one, cell by
            // cell in order. A mismatch goes to ConfirmWrong, where input stays enabled and
            // chosenPattern is kept, so the user can try the confirmation again.
            if (stage == Stage.NeedToConfirm || stage == Stage.ConfirmWrong) {
                if (chosenPattern == null) throw new IllegalStateException("null chosen pattern in stage 'need to confirm");
                if (chosenPattern.equals(pattern)) {
                    setStage(Stage.ChoiceConfirmed);
                } else {
                    setStage(Stage.ConfirmWrong);
                }
            } else if (stage == Stage.Introduction || stage == Stage.ChoiceTooShort) {
                // Fewer than 4 cells is rejected. For example, a 3-cell drawing goes to
                // ChoiceTooShort, whose header is formatted with 4.
                if (pattern.size() < 4) {
                    setStage(Stage.ChoiceTooShort);
                } else {
                    // Copied into a new list so that later changes to the view's own list cannot
                    // alter the stored choice.
                    chosenPattern = new ArrayList<>(pattern);
                    setStage(Stage.FirstChoiceValid);
                }
            } else {
                // The other stages have patternEnabled false, so setStage has disabled input in
                // them; a drawing reported in such a stage throws.
                throw new IllegalStateException("Unexpected stage " + stage + " when entering the pattern.");
            }
        }

        @Override
        public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {}

        @Override
        public void onPatternCleared() {
            // Once the pattern is cleared, a pending delayed clear has nothing left to do, so it
            // is dropped.
            lockPatternView.removeCallbacks(hideRunnable);
        }

        private void showRecordingHint() {
            headerText.setText(R.string.lockpattern_recording_inprogress);
        }
    };
    private LockPatternView lockPatternView;
    private View statusBarPaddingView;

    /**
     * Maps row and column to the small preview views, so that cell (r, c) of a drawing lights
     * previewGrid[r][c].
     */
    private View[][] previewGrid = new View[3][3];
    /**
     * Read from the launching Intent. It decides where saveChosenPattern goes next and is passed
     * on when the screen restarts. It is null if the extra was not supplied.
     */
    private String flag = "";

    /**
     * Five-cell sample drawing that the HelpScreen stage animates; onCreate fills it before any
     * setStage call.
     */
    private final List<LockPatternView.Cell> helpPattern = new ArrayList<LockPatternView.Cell>();

    /**
     * Posted with a delay by resetPatternLater to erase a rejected drawing; onPatternStart and
     * onPatternCleared cancel it.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            lockPatternView.clearPattern();
        }
    };
    private Toast toast;

    /**
     * Reuses one Toast, so a new message replaces the text of the current one rather than queueing
     * another toast.
     */
    private void showToast(CharSequence message) {
        if (toast == null) {
            toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    /**
     * Right-button text resource and enabled state for each stage. setStage uses rightMode to
     * decide whether a stage moves on at once.
     */
    enum ButtonMode {
        Continue(R.string.lockpattern_continue_button_text, true),
        ContinueDisabled(R.string.lockpattern_continue_button_text, false),
        Confirm(R.string.lockpattern_confirm_button_text, true),
        ConfirmDisabled(R.string.lockpattern_confirm_button_text, false),
        Ok(android.R.string.ok, true);

        final int text;
        final boolean enabled;

        ButtonMode(final int text, final boolean enabled) {
            this.text = text;
            this.enabled = enabled;
        }
    }

    /**
     * Left-button text and enabled state. Gone has no text (-1) and is disabled.
     */
    enum SideButtonMode {
        Cancel(android.R.string.cancel, true),
        CancelDisabled(android.R.string.cancel, false),
        Retry(R.string.lockpattern_retry_button_text, true),
        RetryDisabled(R.string.lockpattern_retry_button_text, false),
        Gone(-1, false);

        final int text;
        final boolean enabled;

        SideButtonMode(final int text, final boolean enabled) {
            this.text = text;
            this.enabled = enabled;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesturepassword_create);
        // Read before any stage is set, so saveChosenPattern always sees the launch value.
        flag = getIntent().getStringExtra("flag");
        // Cells are (row, column): top-left, top-middle, centre, bottom-middle, bottom-right.
        helpPattern.add(LockPatternView.Cell.of(0, 0));
        helpPattern.add(LockPatternView.Cell.of(0, 1));
        helpPattern.add(LockPatternView.Cell.of(1, 1));
        helpPattern.add(LockPatternView.Cell.of(2, 1));
        helpPattern.add(LockPatternView.Cell.of(2, 2));
        // Views are looked up before setStage runs, because setStage writes headerText and drives
        // lockPatternView.
        lockPatternView = (LockPatternView) findViewById(R.id.gesturepwd_create_lockview);
        headerText = (TextView) findViewById(R.id.gesturepwd_create_text);
        statusBarPaddingView = findViewById(R.id.v_full);

        // Without this listener no drawing would reach onPatternDetected, and the stage would
        // never advance.
        lockPatternView.setOnPatternListener(patternListener);
        lockPatternView.setTactileFeedbackEnabled(true);

        initPreviewGrid();

        adjustTopPadding();

        // On a fresh start the flow begins at Introduction. On recreation chosenPattern is decoded
        // first, because the restored stage may need it for the confirm comparison or the preview.
        if (savedInstanceState == null) {
            setStage(Stage.Introduction);
        } else {
            final String patternString = savedInstanceState.getString("chosenPattern");
            if (patternString != null) {
                chosenPattern = PatternCodec.decode(patternString);
            }
            // Relies on the enum's declaration order matching what was saved; reordering the Stage
            // constants changes which stage a saved number restores.
            setStage(Stage.values()[savedInstanceState.getInt("uiStage")]);
        }
    }

    /**
     * On API 19 and up, the v_full view's layout height is increased by half the status bar
     * height. For example, a 20 px view with a 48 px status bar becomes 20 + 48/2 = 44 px.
     */
    private void adjustTopPadding() {
        int statusBarHeight = getStatusBarHeight(this);
        if (Build.VERSION.SDK_INT >= 19) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) statusBarPaddingView.getLayoutParams();
            int origHeight = params.height;
            int newHeight = origHeight + statusBarHeight / 2;

            params.height = newHeight;
            statusBarPaddingView.setLayoutParams(params);
        }
    }

    /**
     * 获取状态栏高度
     *
     * @param context context
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name and returns 0 when no such
        // resource exists.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void initPreviewGrid() {
        // Ids preview_0 to preview_8 are laid out row by row, so preview_7 is row 2, column 1.
        previewGrid = new View[3][3];
        previewGrid[0][0] = findViewById(R.id.gesturepwd_setting_preview_0);
        previewGrid[0][1] = findViewById(R.id.gesturepwd_setting_preview_1);
        previewGrid[0][2] = findViewById(R.id.gesturepwd_setting_preview_2);
        previewGrid[1][0] = findViewById(R.id.gesturepwd_setting_preview_3);
        previewGrid[1][1] = findViewById(R.id.gesturepwd_setting_preview_4);
        previewGrid[1][2] = findViewById(R.id.gesturepwd_setting_preview_5);
        previewGrid[2][0] = findViewById(R.id.gesturepwd_setting_preview_6);
        previewGrid[2][1] = findViewById(R.id.gesturepwd_setting_preview_7);
        previewGrid[2][2] = findViewById(R.id.gesturepwd_setting_preview_8);
    }

    private void showChosenPattern() {
        if (chosenPattern != null) {
            for (LockPatternView.Cell cell : chosenPattern) {
                // Each cell of the first drawing gets the selected background. Cells never drawn
                // keep whatever background the layout gives them.
                previewGrid[cell.getRow()][cell.getColumn()].setBackgroundResource(R.mipmap.gesture_create_grid_selected);

            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The stage is saved as its ordinal. The pattern is saved only when one has been chosen,
        // so restoring can leave chosenPattern null.
        outState.putInt("uiStage", stage.ordinal());
        if (chosenPattern != null) {
            outState.putString("chosenPattern", PatternCodec.encode(chosenPattern));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back from the help screen returns to Introduction and consumes the key. Back from any
        // other stage closes the screen. Held-down repeats are ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (stage == Stage.HelpScreen) {
                setStage(Stage.Introduction);
                return true;
            }
            exitScreen();
            finish();
        }
        // Menu opens the help animation, but only from Introduction.
        if (keyCode == KeyEvent.KEYCODE_MENU && stage == Stage.Introduction) {
            setStage(Stage.HelpScreen);
            return true;
        }
        return false;
    }
    /**
     * Central state switch: it stores the stage, then applies header, input state and display
     * mode, then takes the stage's own action. Some of those actions call setStage again, so one
     * call can pass through two stages.
     */
    private void setStage(Stage stage) {
        this.stage = stage;
        if (stage == Stage.ChoiceTooShort) {
            // The too-short header is a format string that takes the minimum cell count, 4.
            headerText.setText(getResources().getString(stage.headerMessage, 4));
        } else {
            headerText.setText(stage.headerMessage);
        }
        if (stage.patternEnabled) {
            lockPatternView.enableInput();
        } else {
            lockPatternView.disableInput();
        }
        // Every stage starts in Correct mode; ChoiceTooShort and ConfirmWrong switch to Wrong
        // after this line, so this call must come first.
        lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);

        switch (this.stage) {
            case Introduction:
                lockPatternView.clearPattern();
                break;
            case HelpScreen:
                lockPatternView.setPattern(LockPatternView.DisplayMode.Animate, helpPattern);
                break;
            case ChoiceTooShort:
                lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                resetPatternLater();
                break;
            case FirstChoiceValid:
                // FirstChoiceValid's right mode is Continue, so entering this stage moves on to
                // NeedToConfirm at once, without waiting for a button press.
                if (this.stage.rightMode == ButtonMode.Continue) {
                    if (this.stage != Stage.FirstChoiceValid) {
                        throw new IllegalStateException("expected ui stage " + Stage.FirstChoiceValid + " when button is " + ButtonMode.Continue);
                    }
                    setStage(Stage.NeedToConfirm);
                } else if (this.stage.rightMode == ButtonMode.Confirm) {
                    if (this.stage != Stage.ChoiceConfirmed) {
                        throw new IllegalStateException("expected ui stage " + Stage.ChoiceConfirmed + " when button is " + ButtonMode.Confirm);
                    }
                    // 保存手势密码
                    saveChosenPattern();
                } else if (this.stage.rightMode == ButtonMode.Ok) {
                    if (this.stage != Stage.HelpScreen) {
                        throw new IllegalStateException("Help screen is only mode with ok button, but stage is " + this.stage);
                    }
                    lockPatternView.clearPattern();

                    lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
                    setStage(Stage.Introduction);
                }
                break;

            case NeedToConfirm:
                // The drawing is cleared for the second attempt, while the preview grid keeps
                // showing the first drawing as a reminder.
                lockPatternView.clearPattern();
                showChosenPattern();
                break;
            case ConfirmWrong:
                lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                resetPatternLater();
                break;

            case ChoiceConfirmed:
                // ChoiceConfirmed's right mode is Confirm, so a matching second drawing goes
                // straight to saveChosenPattern.
                if (this.stage.rightMode == ButtonMode.Continue) {
                    if (this.stage != Stage.FirstChoiceValid) {
                        throw new IllegalStateException("expected ui stage " + Stage.FirstChoiceValid + " when button is " + ButtonMode.Continue);
                    }
                    setStage(Stage.NeedToConfirm);
                } else if (this.stage.rightMode == ButtonMode.Confirm) {
                    if (this.stage != Stage.ChoiceConfirmed) {
                        throw new IllegalStateException("expected ui stage " + Stage.ChoiceConfirmed + " when button is " + ButtonMode.Confirm);
                    }
                    // 保存手势密码
                    saveChosenPattern();
                } else if (this.stage.rightMode == ButtonMode.Ok) {
                    if (this.stage != Stage.HelpScreen) {
                        throw new IllegalStateException("Help screen is only mode with ok button, but stage is " + this.stage);
                    }
                    lockPatternView.clearPattern();

                    lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
                    setStage(Stage.Introduction);
                }
                break;
        }
    }

    private void resetPatternLater() {
        // Any earlier pending clear is cancelled first, so only one clear is queued and it fires
        // 2000 ms after the latest error.
        lockPatternView.removeCallbacks(hideRunnable);
        int hideLockPatternDelay = 2000;//2s后恢复
        lockPatternView.postDelayed(hideRunnable, hideLockPatternDelay);
    }

    @Override
    public void onClick(View v) {
    }


    private void exitScreen() {
        finish();
    }

    /**
     * 保存手势密码
     */
    private void saveChosenPattern(){
        // The stored pattern lives in the private preferences file "key" under the entry "1". It
        // is compared in its encoded form, so a missing entry (default empty) never equals a newly
        // encoded pattern.
        SharedPreferences preferences = getSharedPreferences("key", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        String newPattern = PatternCodec.encode(chosenPattern);
        String oldPattern = preferences.getString("1","");
        // A new pattern equal to the stored one is refused and this screen is started again from
        // the beginning, with the same flag, and nothing below runs.
        if(oldPattern.equals(newPattern)){
            showToast("不能与原手势密码相同");
            Intent restartIntent = new Intent(this,CreateGesturePasswordActivity.class);
            restartIntent.putExtra("flag",flag);
            startActivity(restartIntent);
            finish();
            return;
        }else{
            // The pattern is handed to the application's lock utility and also written to the
            // preferences file. commit writes synchronously before the flags below are set.
            HuoQApplication.getInstance().getLockPatternUtils().savePattern(chosenPattern);
            showToast("手势密码设置成功");
            //存储手势密码
            editor.putString("1", PatternCodec.encode(chosenPattern));
            editor.commit();//提交数据
        }
        // These flags are written only once the pattern is saved.
        SpUtils.put(this, PrefKeys.LOCK_USER, UserUtils.getSavedUsername(this));
        SpUtils.put(this, PrefKeys.LOCK_ON, true);
        SpUtils.put(this,PrefKeys.GESTURE_ENABLED,true);

        // "islocked" and "regist" both open the unlock screen with the same flag. Any other value,
        // including null, just closes this screen.
        if("islocked".equals(flag)){
            Intent intent = new Intent(this,UnlockGesturePasswordActivity.class);
            intent.putExtra("flag","islocked");
            startActivity(intent);
            finish();
        }else if ("regist".equals(flag)){

            Intent intent = new Intent(this,UnlockGesturePasswordActivity.class);
            intent.putExtra("flag","regist");
            startActivity(intent);
            finish();
        }else{
            finish();
        }

    }

}
