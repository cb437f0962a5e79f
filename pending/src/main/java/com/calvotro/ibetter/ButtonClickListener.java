/*
 * Click handler for an AlertCard: it opens an app store page through IntentUtils.openAppStore
 * using values read from the card, then dismisses the card with AlertCard.dismissAndRemember.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final AlertCard owner;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AlertCard parentCard = this.owner;
        Context context = parentCard.getContext();
        String url = parentCard.bodyText;
        String packageName = parentCard.titleLabel;
        String name = parentCard.titleText;
        // The card's bodyText, titleLabel and titleText become the url, package and name
        // arguments, and the second argument is always null.
        IntentUtils.openAppStore(context, null, url, packageName, name);
        AlertCard.dismissAndRemember(parentCard);
    }

    public ButtonClickListener(AlertCard parentCard) {
        this.owner = parentCard;
    }
}
