/*
 * Supplies profile-setting rows to a list as a BaseAdapter, where each entry in items is an
 * Integer code for one setting. The code picks one of four row layouts and what getView binds:
 * titles, read-only summaries from the user entity, edit fields whose changes are written back
 * into that entity, or click listeners that receive this adapter. activity, inflater, items and
 * user must be set before the list draws rows; listener may be null. Rows are recycled, so getView
 * clears a reused row's widgets, summary, text watcher and click listener before binding the new
 * code.
 */
package com.calvotro.ibetter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.calvotro.clover_cloud.R;
import com.calvotro.clover_cloud.models.user_entities.CSUserEntity;

import java.io.Serializable;
import java.util.ArrayList;

public final class PickerDialogs extends BaseAdapter {

    public FragmentActivity activity;
    public LayoutInflater inflater;

    /**
     * Every element is unboxed as an Integer in getItemViewType and getView, so any other type
     * throws a ClassCastException and a null element throws a NullPointerException.
     */
    public ArrayList items;
    public CSUserEntity user;
    public PickerCallbacks listener;

    /**
     * bindIcon's second argument receives the row's item code, such as 100 or 101, not its list
     * position.
     */
    public static abstract interface PickerCallbacks extends Serializable {
        void bindIcon(ImageView icon, int position);

        void onItemClick(FragmentActivity activity, View view, int position);

        BrowserManager getPanel();
    }

    /**
     * Stored as the row view's tag, so recycled views skip the findViewById lookups; textWatcher
     * is kept so it can be detached when the row is reused.
     */
    public static final class ViewHolder {
        public TextView titleView;
        public TextView summaryView;
        public LinearLayout widgetFrame;
        public EditText editInput;
        public TextWatcher textWatcher;
    }

    /**
     * Codes 102, 104 and 105 get the edit layout, 200 the divider and 300 the custom layout; 100
     * and any unknown code fall to type 0, so every result stays below getViewTypeCount.
     */
    public int getItemViewType(int position) {
        int viewType = 0;
        switch ((Integer) items.get(position)) {
            case 101:
            case 103:
            case 107:
            case 108:
            case 109:
            case 110:
            case 111:
                viewType = 0;// 文本
                break;
            case 100:
                viewType = 0;// 图片
                break;
            case 102:
            case 104:
            case 105:
                viewType = 1;// 编辑
                break;
            case 200:
                viewType = 2;// 分隔线
                break;
            case 300:
                viewType = 3;// 其他
                break;
            default:
                viewType = 0;
                break;
        }
        return viewType;
    }

    /**
     * Must be one more than the highest type returned by getItemViewType, or the list may hand
     * back a recycled view of the wrong type.
     */
    public int getViewTypeCount() {
        return 4;
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Rows carry no item object and every id is 0, so callers must read items directly.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View view, ViewGroup parent) {
        // getCount reports 0 for a null list, so this branch is reached only if getView is called
        // anyway.
        if (items == null) {
            return null;
        }

        ViewHolder holder = null;
        // A recycled view is reused as is, which relies on the list passing only views of the same
        // type back for this position.
        if (view == null) {
            holder = new ViewHolder();
            int itemViewType = getItemViewType(position);
            switch (itemViewType) {
                case 3:
                    view = inflater.inflate(R.layout.cs_item_setting_custom, null);
                    break;
                case 2:
                    view = inflater.inflate(R.layout.cs_item_line, null);
                    break;
                case 1:
                    view = inflater.inflate(R.layout.cs_item_setting_edit, null);
                    break;
                case 0:
                default:
                    view = inflater.inflate(R.layout.cs_item_setting_base, null);
                    break;
            }

            // Each layout holds only some of these ids, so fields can be null; widgetFrame,
            // summaryView and editInput are null-checked during reset, but the per-code branches
            // assume their layout has them.
            holder.titleView = (TextView) view.findViewById(R.id.title);
            holder.summaryView = (TextView) view.findViewById(R.id.summary);
            holder.widgetFrame = (LinearLayout) view.findViewById(R.id.widget_frame);
            holder.editInput = (EditText)view.findViewById(R.id.edit_input);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final View clickView = view;
        final int item = (Integer) items.get(position);

        // Clearing leftovers from the row's previous code keeps old icons and summaries from
        // showing on the new one.
        if (holder.widgetFrame != null) {
            holder.widgetFrame.removeAllViews();
        }
        if (holder.summaryView != null) {
            holder.summaryView.setText(null);
        }
        // The old watcher is removed before any setText, otherwise filling this row would write
        // its text into the previous row's user field.
        if (holder.editInput != null && holder.textWatcher != null) {
            holder.editInput.removeTextChangedListener(holder.textWatcher);
            holder.textWatcher = null;
        }

        // The listener is cleared first because only some codes set one, and a recycled row would
        // otherwise keep its old action.
        clickView.setOnClickListener(null);

        switch (item) {
            case 100:// 头像
                holder.titleView.setText(R.string.cs_user_setting_avatar);
                DensityUtil.setClickListener(clickView, new InfoClickListener(1, this), 0);

                int icon_width = (int) activity.getResources().getDimension(R.dimen.user_icon_width);
                ImageView iconView = new ImageView(activity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(icon_width, icon_width);
                params.rightMargin = DensityUtil.dp2px(8.0f);
                iconView.setLayoutParams(params);
                if (listener != null) {
                    // The avatar icon is given fixed square layout params with an 8dp right margin
                    // before the callback fills it.
                    listener.bindIcon(iconView, item);
                }
                holder.widgetFrame.addView(iconView);
                break;
            case 101:// 封面
                holder.titleView.setText(R.string.cs_user_setting_cover);
                DensityUtil.setClickListener(clickView, new ActionClickListener(1, this), 0);

                icon_width = (int) activity.getResources().getDimension(R.dimen.user_icon_width);
                iconView = new ImageView(activity);
                if (listener != null) {
                    listener.bindIcon(iconView, item);
                }
                params = new LinearLayout.LayoutParams(icon_width, icon_width);
                params.rightMargin = DensityUtil.dp2px(8.0f);
                // Here the params are passed to addView rather than set on the view, with the same
                // size and margin as the avatar row.
                holder.widgetFrame.addView(iconView, params);
                break;
            case 102:// 昵称
                holder.titleView.setText(R.string.cs_user_setting_name);
                holder.editInput.setHint(R.string.cs_user_setting_name_hint);
                if (user != null) {
                    // The text is filled before the new watcher is attached, so the initial value
                    // is not written back to the user.
                    holder.editInput.setText(user.nickname);
                }
                // Every edit copies the whole field into user.nickname, checking user each time
                // because it may be cleared later.
                holder.editInput.addTextChangedListener(holder.textWatcher = new TextWatcher() {
                    public void afterTextChanged(Editable editable) {
                        if (user != null) {
                            user.nickname = editable.toString();
                        }
                    }

                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }
                });
                break;
            case 103:// 用户名
                holder.titleView.setText("iCity ID");
                if (user != null) {
                    holder.summaryView.setText(user.username);
                }
                break;
            case 104:// 位置
                holder.titleView.setText(R.string.cs_user_setting_location);
                holder.editInput.setHint(R.string.cs_user_setting_location_hint);
                // Location sits on the user's info object, so a null user or null info skips both
                // reading and writing.
                if (user != null && user.getInfo() != null) {
                    holder.editInput.setText(user.getInfo().location);
                }
                holder.editInput.addTextChangedListener(holder.textWatcher = new TextWatcher() {
                    public void afterTextChanged(Editable editable) {
                        if (user != null && user.getInfo() != null) {
                            user.getInfo().location = editable.toString();
                        }
                    }

                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }
                });
                break;
            case 105:// 关于
                holder.titleView.setText(R.string.cs_user_setting_about);
                holder.editInput.setHint(R.string.cs_user_setting_about_hint);
                // The about field allows up to five lines; its text goes into the info object's
                // bio.
                holder.editInput.setMaxLines(5);

                if (user != null && user.getInfo() != null) {
                    holder.editInput.setText(user.getInfo().bio);
                }
                holder.editInput.addTextChangedListener(holder.textWatcher = new TextWatcher() {
                    public void afterTextChanged(Editable editable) {
                        if (user != null && user.getInfo() != null) {
                            user.getInfo().bio = editable.toString();
                        }
                    }

                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }
                });
                break;
            case 109:// 邮箱
                holder.titleView.setText("Email");
                if (user != null) {
                    // The summary shows the masked email from the user, not the raw one.
                    holder.summaryView.setText(user.getMasked_email());
                }
                break;
            case 107:// 修改密码
                holder.titleView.setText(R.string.cs_user_setting_password);
                clickView.setOnClickListener(new EditClickListener(0, this));
                break;
            case 110:// 注销
                holder.titleView.setText(R.string.cs_user_setting_delete);
                holder.summaryView.setText(R.string.cs_user_setting_summary_delete);
                clickView.setOnClickListener(new BackClickListener2(1, this));
                break;
            case 111:// 退出账号
                holder.titleView.setText(R.string.cs_user_setting_exit);
                // Exit and security-info rows share ExitClickListener and pass their item code, so
                // one listener class serves both.
                clickView.setOnClickListener(new ExitClickListener(this, item));
                break;
            case 108:// 安全信息
                holder.titleView.setText(R.string.cs_user_setting_security_info);
                clickView.setOnClickListener(new ExitClickListener(this, item));
                break;
        }

        // Code 200 and 300 rows, and unknown codes, return their inflated layout with no binding
        // beyond the reset above.
        return view;
    }
}
