/*
 * Click listener that dismisses the popup window of the ExplainPopup it was built with;
 * ExplainPopup sets it on its own text view.
 */
package com.privelor.ideago;

import android.view.View;

final class DismissClickListener implements View.OnClickListener
{
        final ExplainPopup popup;

        DismissClickListener(final ExplainPopup popup)
        {
                super();
                this.popup = popup;
        }

        @Override
        public final void onClick(final View view)
        {
                this.popup.popupWindow.dismiss();
        }
}
