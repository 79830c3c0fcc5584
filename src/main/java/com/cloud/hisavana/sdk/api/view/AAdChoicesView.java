/*
 * A plain ImageView subclass that adds no behaviour and is made from code through its one
 * constructor.
 */
package com.cloud.hisavana.sdk.api.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * The AdChoices mark of an ad; its image is the ad's adChoiceImageUrl.
 */
public class AAdChoicesView extends ImageView {
    public AAdChoicesView(Context context) {
        super(context);
    }
}
