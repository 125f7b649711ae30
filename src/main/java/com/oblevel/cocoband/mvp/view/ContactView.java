/*
 * View contract for a contacts screen: title and subtitle as text or resource id, enabled and
 * checked flags, a contact list and messages.
 */
package com.oblevel.cocoband.mvp.view;

import com.oblevel.cocoband.mvp.BaseView;

import java.util.List;

public interface ContactView extends BaseView {

    void showTitle(String title);
    void showTitleRes(int title);
    void showSubtitle(String subtitle);
    void setEnabled(boolean enabled);
    void setChecked(boolean checked);
    void showContacts(List<String> contacts);
    void showMessage(String message);
}
