/*
 * Feeds a ListView of audio clips held as TrackState entries and picks one of two row layouts per
 * clip from its Mp3Info type: a full editing row or a compact duration slider row. getView
 * inflates a row or reuses a recycled one, keeps its child views in a holder set as the view tag,
 * and calls bindClipRow or bindProgressRow. Those methods push clip values into the widgets and
 * attach listeners that write user edits straight back into the same TrackState objects. Slider
 * drags set the clip's invalid flag while the touch lasts and clear it on release. On the clip
 * row, edits then report action 4 to actionListener, and slider releases also go to seekListener.
 * setClipMode switches play state, while showPopupMenu and showTimePicker open lyric and time
 * picker UI for a clip.
 */
package app.ui.audio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.AppHelper;
import app.player.track.LyricLine;
import app.player.track.TrackState;
import app.ui.dialog.PickerDialog;
import app.ui.dialog.TimePickerDialog;
import app.ui.dialog.OnTimeSelectListener;
import app.ui.listener.MergeItemClickListener;
import app.ui.popup.MenuAdapter;
import app.ui.popup.PopupMenuHelper;
import app.ui.popup.PopupWindowHelper;
import app.util.MediaUtil;

import com.my.mp3tools.R;
import com.my.mp3tools.ui.main.AudioMergeActivity2;
import com.my.mp3tools.ui.view.TimeView;
import com.my.mylib.player.bean.Mp3Info;
import com.my.mylib.view.WaveCutView2;

import java.util.List;

public class ClipListAdapter extends BaseAdapter {

    public static final int DEFAULT_POSITION = 0;

    /**
     * Rows bind to these TrackState objects directly, so every listener write changes the caller's
     * data. The list may be null, which getCount reports as an empty list.
     */
    public List<TrackState> clips;
    public Context context;
    /**
     * Optional; every call site in this class checks it for null before reporting an action.
     */
    public OnClipActionListener actionListener;
    /**
     * Optional and null-checked before use. Each call casts it to MergeItemClickListener, so a
     * non-null value must be an instance of that type or the cast throws ClassCastException.
     */
    public OnSeekListener seekListener;

    public interface OnClipActionListener {
        // action: 1 上移, 2 下移, 3 删除, 4 参数已修改
        void onClipAction(int position, int action);
    }

    public interface OnSeekListener {
        void onItemChildClick(int position, View view);
    }

    public ClipListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getViewTypeCount() {
        // ListView keeps a separate recycle pool per view type, and getItemViewType is expected to
        // return values below this count.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // A clip with no Mp3Info is treated as type 1, the full editing row. Otherwise the info's
        // own type picks the layout, and getView handles types 1 and 2.
        Mp3Info mp3Ingo = clips.get(position).info;
        return mp3Ingo == null ? 1 : mp3Ingo.type;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        int type = getItemViewType(index);
        final TrackState clip = clips.get(index);
        Mp3Info info = clip.info;

        // A fresh row is inflated by type, its children are cached in a holder set as the tag, and
        // then it is bound. A recycled row skips inflation; ListView hands back a view of the same
        // type, so the holder cast from its tag matches.
        if (convertView == null) {
            switch (type) {
                case 1:
                    ClipRowHolder clipHolder = new ClipRowHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.clip_item_clip, null);
                    clipHolder.titleText = (TextView) convertView.findViewById(R.id.m_tv_title);
                    clipHolder.leftIcon = (ImageView) convertView.findViewById(R.id.m_preview);
                    clipHolder.rightIcon = (ImageView) convertView.findViewById(R.id.m_play);
                    clipHolder.upIcon = (ImageView) convertView.findViewById(R.id.m_delete);
                    clipHolder.waveView = (WaveCutView2) convertView.findViewById(R.id.m_wave_cut_view);
                    clipHolder.artistText = (TextView) convertView.findViewById(R.id.m_tv_select);
                    clipHolder.playIcon = (ImageView) convertView.findViewById(R.id.m_iv_play);
                    clipHolder.startSeek = (SeekBar) convertView.findViewById(R.id.m_sb);
                    clipHolder.lengthText = (TextView) convertView.findViewById(R.id.m_tv_position);
                    clipHolder.sizeText = (TextView) convertView.findViewById(R.id.m_tv_size);
                    clipHolder.volumeSeek = (SeekBar) convertView.findViewById(R.id.m_sb_volume);
                    clipHolder.speedSeek = (SeekBar) convertView.findViewById(R.id.m_sb_speed);
                    clipHolder.volumeText = (TextView) convertView.findViewById(R.id.m_tv_speed);
                    clipHolder.speedText = (TextView) convertView.findViewById(R.id.m_tv_pitch);
                    clipHolder.controlLayout = (ConstraintLayout) convertView.findViewById(R.id.m_visible_layout);
                    clipHolder.startText = (TextView) convertView.findViewById(R.id.m_tv_start);
                    clipHolder.endText = (TextView) convertView.findViewById(R.id.m_tv_end);
                    clipHolder.muteIcon = (ImageView) convertView.findViewById(R.id.m_mute);
                    clipHolder.loopIcon = (ImageView) convertView.findViewById(R.id.m_loop);
                    clipHolder.enableSwitch = (SwitchCompat) convertView.findViewById(R.id.m_enable_switch);
                    clipHolder.loopSwitch = (SwitchCompat) convertView.findViewById(R.id.m_loop_switch);
                    clipHolder.startTimeView = (TimeView) convertView.findViewById(R.id.m_start_tv);
                    clipHolder.endTimeView = (TimeView) convertView.findViewById(R.id.m_end_tv);
                    clipHolder.startMarkText = (TextView) convertView.findViewById(R.id.m_tv_volume);
                    clipHolder.endMarkText = (TextView) convertView.findViewById(R.id.m_tv_fade);
                    clipHolder.downIcon = (ImageView) convertView.findViewById(R.id.m_close);
                    clipHolder.startRow = (LinearLayoutCompat) convertView.findViewById(R.id.m_start_layout);
                    clipHolder.endRow = (LinearLayoutCompat) convertView.findViewById(R.id.m_end_layout);
                    convertView.setTag(clipHolder);
                    bindClipRow(index, clip, info, clipHolder);
                    break;
                case 2:
                    ProgressRowHolder holder = new ProgressRowHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.clip_item_menu, null);
                    holder.previewImage = (ImageView) convertView.findViewById(R.id.m_preview);
                    holder.playImage = (ImageView) convertView.findViewById(R.id.m_play);
                    holder.deleteImage = (ImageView) convertView.findViewById(R.id.m_delete);
                    holder.progressBar = (SeekBar) convertView.findViewById(R.id.m_sb);
                    holder.durationText = (TextView) convertView.findViewById(R.id.m_tv_seconds);
                    bindProgressRow(index, clip, info, holder);
                    convertView.setTag(holder);
                    break;
                default:
                    break;
            }
        } else {
            switch (type) {
                case 1:
                    bindClipRow(index, clip, info, (ClipRowHolder) convertView.getTag());
                    break;
                case 2:
                    bindProgressRow(index, clip, info, (ProgressRowHolder) convertView.getTag());
                    break;
                default:
                    break;
            }
        }
        return convertView;
    }

    /**
     * Binds the compact row, whose slider holds the clip length in whole seconds: progress 30
     * stores 30000 ms into info.duration and shows 30 followed by a unit suffix. The three icons
     * get listeners built with the current index, so a recycled view acts on the position it now
     * shows.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void bindProgressRow(int index, final TrackState clip, final Mp3Info info, final ProgressRowHolder holder) {
        holder.previewImage.setOnClickListener(new ModeOneClickListener(this, index));
        holder.playImage.setOnClickListener(new ModeTwoClickListener2(this, index));
        holder.deleteImage.setOnClickListener(new ModeThreeClickListener(this, index));
        holder.progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only a user drag marks the clip invalid; onStopTrackingTouch clears the flag
                // again.
                if (fromUser) {
                    clip.invalid = true;
                }
                // This also runs for programmatic changes. When called from getView, info is the
                // same object as clip.info, so the label shows the value just written.
                clip.info.duration = seekBar.getProgress() * 1000;
                holder.durationText.setText(info.duration / 1000L + "\u79d2");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Touch start writes the duration and label from the slider's current progress, as
                // onProgressChanged does.
                clip.info.duration = seekBar.getProgress() * 1000;
                holder.durationText.setText(info.duration / 1000L + "\u79d2");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                clip.invalid = false;
                clip.info.duration = seekBar.getProgress() * 1000;
                holder.durationText.setText(info.duration / 1000L + "\u79d2");
            }
        });
        // The listener is attached before this call, so a change in progress feeds back through
        // onProgressChanged. For example, a 30500 ms duration becomes progress 30 and is then
        // written back as 30000 ms.
        holder.progressBar.setProgress((int) info.duration / 1000);
        holder.durationText.setText(info.duration / 1000L + "\u79d2");
    }

    /**
     * Binds the full editing row: title, selection state, play icon, position slider, switches,
     * waveform trim handles, two percentage sliders and the start and end time views. Every
     * listener is replaced on each bind and captures this clip, holder and index, so a recycled
     * row never acts on the clip it showed before. The method returns without touching the row
     * when holder or info is null.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void bindClipRow(final int index, final TrackState clip, Mp3Info info, final ClipRowHolder holder) {
        if (holder == null || info == null) {
            return;
        }
        holder.titleText.setText(info.displayName);
        updateSelectedState(clip, holder);
        holder.waveView.setTotalDur(info.duration);
        // A lyricIndex of 1 shows the stop icon; after setClipMode(i, 1), clip i is the only one
        // holding that value.
        if (clip.lyricIndex == 1) {
            holder.playIcon.setImageResource(R.drawable.audio_stop);
        } else {
            holder.playIcon.setImageResource(R.drawable.audio_play);
        }
        // startSeek shows the playback position as a percentage of the track length, and the zero
        // check avoids a division by zero. For example, a timestamp of 30000 in a 120000 ms track
        // gives 25.
        if (info.duration == 0) {
            holder.startSeek.setProgress(0);
        } else {
            holder.startSeek.setProgress((int) (clip.timestamp * 100L / info.duration));
        }
        holder.lengthText.setText(MediaUtil.formatDuration(clip.timestamp));
        // Both listeners are attached before setChecked, so a rebind that flips a switch's state
        // also runs its listener.
        holder.enableSwitch.setOnCheckedChangeListener(new SwitchCheckListener2(this, clip, holder, index));
        holder.loopSwitch.setOnCheckedChangeListener(new SwitchCheckListener(this, clip, holder, index));
        holder.enableSwitch.setChecked(clip.paused);
        holder.loopSwitch.setChecked(clip.looping);
        holder.waveView.setDragListener(new WaveCutView2.DragListener() {
            @Override
            public void onDurationChanged(int startDur, int endDur) {
                // Only a real change of either handle updates the clip. It then caps the start
                // view at the new end, floors the end view at the new start, moves both values,
                // and reports action 4. clip.invalid is cleared whether or not anything changed.
                if (clip.getDuration() != endDur || clip.startPosition != startDur) {
                    clip.startPosition = startDur;
                    clip.duration = endDur;
                    holder.startTimeView.setMaxValue(clip.getDuration());
                    holder.endTimeView.setMinValue(clip.startPosition);
                    holder.startTimeView.setValue(clip.startPosition);
                    holder.endTimeView.setValue(clip.getDuration());
                    if (actionListener != null) {
                        actionListener.onClipAction(index, 4);
                    }
                }
                clip.invalid = false;
            }
        });
        holder.waveView.setOnTouchListener(new TouchFlagListener(clip));
        // Position slider: a drag marks the clip invalid, and on release both listeners get this
        // slider and action 4. The progress itself is not written to the clip here.
        holder.startSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                clip.invalid = false;
                // seekListener is cast to MergeItemClickListener here, so it must be of that type
                // when set.
                if (seekListener != null) {
                    ((MergeItemClickListener) seekListener).onItemChildClick(index, seekBar);
                }
                if (actionListener != null) {
                    actionListener.onClipAction(index, 4);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                clip.invalid = true;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });
        // Percentage slider: on release, progress divided by 100 is stored on the clip and shown
        // as a percent, so 75 becomes 0.75 and the label reads 75%. bindClipRow later reads the
        // same field back, times 100, to restore this slider.
        holder.volumeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                clip.invalid = false;
                holder.volumeText.setText(seekBar.getProgress() + "%");
                clip.speed = ((float) seekBar.getProgress()) / 100.0f;
                if (seekListener != null) {
                    ((MergeItemClickListener) seekListener).onItemChildClick(index, seekBar);
                }
                if (actionListener != null) {
                    actionListener.onClipAction(index, 4);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                clip.invalid = true;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });
        // Same pattern as the slider above but shown as a multiplier: progress 150 stores 1.5 on
        // the clip and displays x1.50, formatted in the default locale.
        holder.speedSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                clip.invalid = false;
                float speed = ((float) seekBar.getProgress()) / 100.0f;
                holder.speedText.setText(String.format("x%.2f", speed));
                clip.volume = speed;
                if (seekListener != null) {
                    ((MergeItemClickListener) seekListener).onItemChildClick(index, seekBar);
                }
                if (actionListener != null) {
                    actionListener.onClipAction(index, 4);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                clip.invalid = true;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });
        // Click handlers are new objects on every bind and carry whichever of the adapter, clip,
        // holder or index they need.
        holder.artistText.setOnClickListener(new VisibilityToggleListener(this, clip, holder));
        holder.downIcon.setOnClickListener(new ProductClickListener(this, clip, holder));
        holder.leftIcon.setOnClickListener(new ItemClickListener(this, index));
        holder.rightIcon.setOnClickListener(new ModeTwoClickListener(this, index));
        holder.upIcon.setOnClickListener(new ModeThreeOtherClickListener(this, index));
        holder.playIcon.setOnClickListener(new RowClickListener(this, clip, index));
        holder.startRow.setOnClickListener(new CheckedClickListener(this, holder, clip));
        holder.endRow.setOnClickListener(new CheckedClickListener2(this, holder, clip));
        holder.startMarkText.setOnClickListener(new StartTimeClickListener(holder, clip));
        holder.endMarkText.setOnClickListener(new ProgressEndListener(holder, clip));
        holder.startTimeView.setOnChangeListener(new DurationChangeListener(holder));
        holder.endTimeView.setOnChangeListener(new EndDurationListener(holder));

        holder.startTimeView.setOnClickListener(new EditorClickListener(this, index, clip, holder));

        holder.endTimeView.setOnClickListener(new ModeClickListener(this, index, clip, holder));
        // Widget values are pushed only after all listeners are in place. The time views get their
        // bounds before their values, in the same order the drag listener uses.
        holder.waveView.updateDuration((int) clip.startPosition, (int) clip.getDuration());
        // Slider positions are the clip's stored factors times 100, the inverse of the release
        // handlers; 0.75 gives progress 75.
        holder.volumeSeek.setProgress((int) (clip.speed * 100.0f));
        holder.speedSeek.setProgress((int) (clip.volume * 100.0f));
        holder.volumeText.setText((int) (clip.speed * 100.0f) + "%");
        holder.speedText.setText(String.format("x%.2f", clip.volume));
        holder.startTimeView.setMaxValue(clip.getDuration());
        holder.endTimeView.setMinValue(clip.startPosition);
        holder.startTimeView.setValue(clip.startPosition);
        holder.endTimeView.setValue(clip.getDuration());
        holder.sizeText.setText(MediaUtil.formatDuration(info.duration));
    }

    /**
     * For a selected clip, shows the control panel and the checked drawable; otherwise hides the
     * panel and shows the square drawable. Either drawable goes on the left side of artistText.
     */
    public final void updateSelectedState(TrackState clip, ClipRowHolder holder) {
        int drawableId = R.drawable.audio_square;
        if (clip.selected) {
            drawableId = R.drawable.common_audio_select_on;
            holder.controlLayout.setVisibility(View.VISIBLE);
        } else {
            holder.controlLayout.setVisibility(View.GONE);
        }
        AppHelper.setLeftDrawable(context, holder.artistText, drawableId);
    }


    /**
     * Sets a clip's lyricIndex and rebinds every visible row. Mode 1 also clears that clip's
     * invalid flag and moves any other clip at 1 to 2, so afterwards only this clip shows the stop
     * icon. Nothing happens when the list is null or empty.
     */
    public void setClipMode(int clipIndex, int mode) {
        if (clips != null && !clips.isEmpty() && clipIndex <= clips.size()) {
            if (mode == 1) {
                clips.get(clipIndex).invalid = false;
                for (int i = 0; i < clips.size(); i++) {
                    if (i != clipIndex) {
                        if (clips.get(i).lyricIndex == 1) {
                            clips.get(i).lyricIndex = 2;
                        }
                    }
                }
            }
            clips.get(clipIndex).lyricIndex = mode;
            notifyDataSetChanged();
        }
    }

    /**
     * Opens a popup listing the clip's lyrics for category 0, or its translatedLyrics for any
     * other category. Item picks go to a PopupItemListener built from the category and the clip. A
     * new PopupMenuHelper is made on each call, and the window is built and shown only while its
     * Activity is neither finishing nor destroyed.
     */
    public void showPopupMenu(View view, TrackState clip, int category) {
        List<LyricLine> items;
        if (category == 0) {
            items = clip.lyrics;
        } else {
            items = clip.translatedLyrics;
        }
        PopupMenuHelper builder = new PopupMenuHelper(context);
        MenuAdapter menuAdapter = builder.adapter;
        menuAdapter.items = items;
        menuAdapter.notifyDataSetChanged();
        builder.showListeners.add(PopupShowLogger.INSTANCE);
        builder.dismissListeners.add(PopupDismissLogger.INSTANCE);
        builder.itemListener = new PopupItemListener(category, clip);
        Activity activity = builder.activity;
        if (activity != null && !activity.isFinishing() && !builder.activity.isDestroyed()) {
            if (!builder.isCreated()) {
                if (builder.contentView == null) {
                    // A helper without a content view cannot be shown, so this throws instead of
                    // opening an empty popup.
                    throw new IllegalArgumentException("are you ok?");
                }
                if (builder.isCreated() && builder.popupWindow.isShowing()) {
                    builder.dismiss();
                }
                // The gravity is replaced before the animation is chosen, so the switch below sees
                // the new value.
                if (builder.gravity == 8388659) {
                    builder.gravity = 17;
                }
                // pick the enter/exit animation from the side the popup is attached to
                if (builder.animationStyle == -1) {
                    switch (builder.gravity) {
                        case 3:
                            builder.animationStyle = R.style.tools2_anim_left;
                            break;
                        case 5:
                            builder.animationStyle = R.style.tools2_anim_right;
                            break;
                        case 48:
                            builder.animationStyle = R.style.tools2_anim_top;
                            break;
                        case 80:
                            builder.animationStyle = R.style.tools2_anim_bottom;
                            break;
                        default:
                            builder.animationStyle = -1;
                            break;
                    }
                }
                // The window is focusable and touchable with outside touch turned off, and
                // ColorDrawable(0) gives it a fully transparent background.
                builder.popupWindow = new PopupWindowHelper(builder.context);
                builder.popupWindow.setContentView(builder.contentView);
                builder.popupWindow.setWidth(builder.width);
                builder.popupWindow.setHeight(builder.height);
                builder.popupWindow.setAnimationStyle(builder.animationStyle);
                builder.popupWindow.setFocusable(true);
                builder.popupWindow.setTouchable(true);
                builder.popupWindow.setOutsideTouchable(false);
                builder.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                PopupWindowHelper popupWindow = builder.popupWindow;
                // The helper's show and dismiss listener lists, including the two loggers added
                // above, are handed to the window.
                popupWindow.showListeners = builder.showListeners;
                PopupWindowHelper.setDismissListeners(popupWindow, builder.dismissListeners);
                if (popupWindow.isShowing()) {
                    popupWindow.setBackgroundAlpha(1.0F);
                }
                PopupWindowHelper.Dimmer dimmer = popupWindow.dimmer;
                if (dimmer != null) {
                    dimmer.alpha = 1.0F;
                }
                if (builder.activity != null) {
                    // The watcher is built only for its constructor's effect; no reference to it
                    // is kept.
                    new PopupWindowHelper.ActivityWatcher(builder.activity, builder.popupWindow);
                }
            }
            // Anchors the popup to view with zero offsets, aligned by the chosen gravity.
            builder.popupWindow.showAsDropDown(view, 0, 0, builder.gravity);
        }
    }

    /**
     * Opens a time picker whose minute, second and millisecond columns start at the value
     * currently held by timeView.
     */
    public void showTimePicker(int index, TrackState clip, TimeView timeView, int contentType) {
        TimePickerDialog pickerDialog = new TimePickerDialog(context);
        pickerDialog.titleText.setText("\u9009\u62e9\u65f6\u95f4");
        String title = context.getString(R.string.track_picker_title);
        pickerDialog.cancelText.setText(title);
        String tipText = context.getString(R.string.track_tool_tip);
        pickerDialog.tipText.setText(tipText);
        // The tip row's visibility depends on whether the tip string is null or empty.
        pickerDialog.tipContainer.setVisibility(tipText == null || "".equals(tipText) ? 8 : 0);
        // Splits the value into parts: 125375 gives 375 ms and 125 whole seconds, which is second
        // 5 and minute 2. Minute and second are then clamped into the range of each column's
        // adapter.
        long duration = timeView.getValue();
        int millisecond = (int) (duration % 1000);
        int secondNumber = (int) (duration / 1000);
        int second = secondNumber % 60;
        int minute = secondNumber / 60;
        if (minute < 0) {
            minute = 0;
        } else if (minute > pickerDialog.minuteAdapter.getCount() - 1) {
            minute = pickerDialog.minuteAdapter.getCount() - 1;
        }
        pickerDialog.minuteList.scrollToPosition(minute);
        if (second < 0) {
            second = 0;
        } else if (second > pickerDialog.secondAdapter.getCount() - 1) {
            second = pickerDialog.secondAdapter.getCount() - 1;
        }
        pickerDialog.secondList.scrollToPosition(second);
        // the millisecond column moves in steps of 50 ms
        int millisIndex = millisecond / 50;
        // For example, 375 ms gives index 7, and an index past the column's last item is clamped
        // to that item.
        if (millisIndex < 0 || millisecond == 20) {
            millisIndex = 0;
        } else if (millisIndex > pickerDialog.millisAdapter.getCount() - 1) {
            millisIndex = pickerDialog.millisAdapter.getCount() - 1;
        }
        pickerDialog.millisList.scrollToPosition(millisIndex);
        pickerDialog.listener = new OnTimeSelectListener() {

        };
        Activity activity = pickerDialog.activity;
        // Same guard as the popup: the dialog is built and shown only while its Activity is alive.
        if (activity != null && !activity.isFinishing() && !pickerDialog.activity.isDestroyed()) {
            if (!pickerDialog.isCreated()) {
                if (pickerDialog.contentView == null) {
                    throw new IllegalArgumentException("are you ok?");
                }
                if (pickerDialog.isShowing()) {
                    pickerDialog.dismiss();
                }
                // A zero gravity is replaced before the animation switch below reads it.
                if (pickerDialog.gravity == 0) {
                    pickerDialog.gravity = 17;
                }
                // pick the enter/exit animation from the side the dialog is attached to
                if (pickerDialog.animationStyle == -1) {
                    switch (pickerDialog.gravity) {
                        case 3:
                            pickerDialog.animationStyle = R.style.tools2_anim_left;
                            break;
                        case 5:
                            pickerDialog.animationStyle = R.style.tools2_anim_right;
                            break;
                        case 48:
                            pickerDialog.animationStyle = R.style.tools2_anim_top;
                            break;
                        case 80:
                            pickerDialog.animationStyle = R.style.tools2_anim_bottom;
                            break;
                        default:
                            pickerDialog.animationStyle = -1;
                            break;
                    }
                }
                // The dialog can be cancelled and closed by touching outside it. The picker's
                // width, height, gravity and animation are copied into the window attributes with
                // zero x and y offsets, and the dim amount is set to half.
                pickerDialog.dialog = new PickerDialog(pickerDialog.context, R.style.tools2_picker_dialog);
                pickerDialog.dialog.setContentView(pickerDialog.contentView);
                pickerDialog.dialog.setCancelable(true);
                pickerDialog.dialog.setCanceledOnTouchOutside(true);
                PickerDialog.setShowListeners(pickerDialog.dialog, pickerDialog.showListeners);
                PickerDialog.setDismissListeners(pickerDialog.dialog, pickerDialog.dismissListeners);
                PickerDialog.setCancelListeners(pickerDialog.dialog, pickerDialog.cancelListeners);
                pickerDialog.dialog.setBackListener(null);
                Window window = pickerDialog.dialog.getWindow();
                if (window != null) {
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.width = pickerDialog.width;
                    attributes.height = pickerDialog.height;
                    attributes.gravity = pickerDialog.gravity;
                    attributes.x = 0;
                    attributes.y = 0;
                    attributes.windowAnimations = pickerDialog.animationStyle;
                    window.addFlags(2);
                    window.setDimAmount(0.5F);
                    window.setAttributes(attributes);
                }
                if (pickerDialog.activity != null) {
                    new PickerDialog.ActivityWatcher(pickerDialog.activity, pickerDialog.dialog);
                }
            }
            // show() is skipped when the picker already reports itself as showing.
            if (!pickerDialog.isShowing()) {
                pickerDialog.dialog.show();
            }
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem and getView still expect a non-null list.
        return clips == null ? 0 : clips.size();
    }

    @Override
    public Object getItem(int position) {
        return clips.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever clips are reordered.
        return (long) position;
    }

    /**
     * Cached children of the clip_item_clip row, stored as the view's tag so a recycled row skips
     * findViewById. Some field names differ from their view ids, and the binding code uses the
     * field names.
     */
    public static class ClipRowHolder {
        public TextView titleText;
        public TextView artistText;
        public TextView lengthText;
        public TextView sizeText;
        public TextView startText;
        public TextView endText;
        public TextView volumeText;
        public TextView startMarkText;
        public TextView endMarkText;
        public TextView speedText;
        public ImageView leftIcon;
        public ImageView rightIcon;
        public ImageView upIcon;
        public ImageView playIcon;
        public ImageView downIcon;
        public ImageView muteIcon;
        public ImageView loopIcon;
        public WaveCutView2 waveView;
        public SeekBar startSeek;
        public SeekBar volumeSeek;
        public SeekBar speedSeek;
        public SwitchCompat enableSwitch;
        public SwitchCompat loopSwitch;
        public TimeView startTimeView;
        public TimeView endTimeView;
        public ConstraintLayout controlLayout;
        public LinearLayoutCompat startRow;
        public LinearLayoutCompat endRow;

        private ClipRowHolder() {
        }
    }

    /**
     * Cached children of the clip_item_menu row used for type 2 items.
     */
    public static class ProgressRowHolder {
        public ImageView previewImage;
        public ImageView playImage;
        public ImageView deleteImage;
        public SeekBar progressBar;
        public TextView durationText;

        private ProgressRowHolder() {
        }
    }

}
