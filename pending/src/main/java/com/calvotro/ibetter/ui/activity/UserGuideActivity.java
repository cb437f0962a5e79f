/*
 * Shows a paged user guide: five image pages, then a last page whose card selector offers two
 * templates, with the stored choice preselected and named in the last button's label. The base
 * activity gets its layout, title, pages and page buttons through the overridden hooks:
 * createItems builds the page list and bindItemButton labels each page's button by its position.
 * onCreate reads the stored type before the base class starts. The static pendingCallback is run
 * when an instance is destroyed and then cleared.
 */
package com.calvotro.ibetter.ui.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvotro.clover_app.models.CSUserGuideItem;
import com.calvotro.clover_common.ViewHelper;
import com.calvotro.ibetter.ButtonClickListener;
import com.calvotro.ibetter.Callback;
import com.calvotro.ibetter.CardSelectionListener;
import com.calvotro.ibetter.BaseActivity;
import com.calvotro.ibetter.ProUtils;
import com.calvotro.ibetter.R;
import com.calvotro.ibetter.ResultEvent;
import com.calvotro.ibetter.ui.views.CardSelectorView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserGuideActivity extends BaseActivity {
    public static Callback<ResultEvent> pendingCallback;
    public List<CSUserGuideItem> items = new ArrayList();
    public TextView nextButton;
    public String selectedLabel;
    public int selectedType;

    @Override // com.calvotro.ibetter.BaseActivity
    public List<CSUserGuideItem> createItems() {
        // Pages are built only on the first call; later calls return the same list, so the card
        // selector and selectedLabel are not rebuilt.
        if (this.items.isEmpty()) {
            this.items.add(new CSUserGuideItem(R.drawable.image_user_guide_1));
            this.items.add(new CSUserGuideItem(R.drawable.image_user_guide_2));
            this.items.add(new CSUserGuideItem(R.drawable.image_user_guide_3));
            this.items.add(new CSUserGuideItem(R.drawable.image_user_guide_4));
            this.items.add(new CSUserGuideItem(R.drawable.image_user_guide_5));
            ViewGroup viewGroup = (ViewGroup) getLayoutInflater().inflate(R.layout.layout_user_guide_last_item, (ViewGroup) null);
            CardSelectorView cardSelectorView = (CardSelectorView) viewGroup.findViewById(R.id.card_selector_view);
            List<CardSelectorView.CardItem> asList = Arrays.asList(new CardSelectorView.CardItem(R.drawable.image_user_guide_6, R.drawable.image_user_guide_cle, 0, getString(R.string.text_template)), new CardSelectorView.CardItem(R.drawable.image_user_guide_7, R.drawable.image_user_guide_cle, 1, getString(R.string.text_template2)));
            int i = 0;
            // Picks the card whose type equals the stored selectedType, keeping the last match;
            // with no match i stays 0. Example: selectedType 1 gives i = 1, and selectedType 7
            // gives the first card.
            for (int i2 = 0; i2 < asList.size(); i2++) {
                if (asList.get(i2).type == this.selectedType) {
                    i = i2;
                }
            }
            // bindItemButton reads this label for the last page, so the label stays null until
            // createItems has run.
            this.selectedLabel = getString(R.string.format_guide_next_btn, new Object[]{asList.get(i).label});
            cardSelectorView.setHorizontalMargin(ViewHelper.dp2px(16.0f));
            cardSelectorView.setSelectedIndex(i);
            cardSelectorView.setDataList(asList);
            cardSelectorView.setOnSelectedListener(new CardSelectionListener(this));
            this.items.add(new CSUserGuideItem(viewGroup));
        }
        return this.items;
    }

    @Override // com.calvotro.ibetter.BaseActivity
    public int getLayoutId() {
        return 2131230955;
    }

    @Override // com.calvotro.ibetter.BaseActivity
    public String getTitleText() {
        return getResources().getString(R.string.text_guide_title);
    }

    @Override // com.calvotro.ibetter.BaseActivity
    public void bindItemButton(int i, TextView textView) {
        // Every page but the last gets the generic next button. With six pages, indices 0 to 4 get
        // it, and index 5 gets the selection label and click code 1, and its view is kept in
        // nextButton.
        if (i < this.items.size() - 1) {
            textView.setText(R.string.text_guide_btn_next);
            textView.setOnClickListener(new ButtonClickListener(this, 0));
            return;
        }
        textView.setText(this.selectedLabel);
        textView.setOnClickListener(new ButtonClickListener(this, 1));
        this.nextButton = textView;
    }

    @Override // com.calvotro.ibetter.BaseActivity
    public void styleButton(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.white_text));
        textView.setBackgroundResource(R.drawable.draw_round_blue);
        textView.setTextSize(16.0f);
        textView.setMinWidth(ViewHelper.dp2px(240.0f));
    }

    @Override // androidx.activity.ComponentActivity, com.calvotro.ibetter.BaseActivity
    public void onCreate(Bundle bundle) {
        // Read before super.onCreate so the type is already set if the base class builds the pages
        // during its own onCreate.
        this.selectedType = ProUtils.getSelectedType(this);
        super.onCreate(bundle);
        // -1 is RESULT_OK, so the caller gets an OK result however the guide is left.
        setResult(-1);
    }

    @Override // com.calvotro.ibetter.BaseActivity
    public void onDestroy() {
        super.onDestroy();
        // The callback is shared by all instances through the static field; clearing it after the
        // call makes it fire only once.
        if (pendingCallback != null) {
            pendingCallback.invoke();
            pendingCallback = null;
        }
    }
}
