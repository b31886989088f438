/*
 * Binds the 27 child views of a form whose root is a ScrollView: a text view, three checkboxes,
 * nine edit texts, ten labels and four spinners. Both inflate overloads inflate the layout and
 * hand its root to bind. bind looks up every child by a literal id in a fixed order and builds the
 * binding only when all are found. A missing view stops the lookups at that point and raises a
 * NullPointerException naming its resource, so a returned binding never holds a null field.
 */
package com.heytap.yoli.push.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding for {@link YoliPushMcsTestLayoutBinding}
 */
public final class YoliPushMcsTestLayoutBinding implements ViewBinding {
    /**
     * The root of the inflated form, stored after bind has cast it to ScrollView. getRoot returns
     * it, and every bound child sits below it.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * The view fields are public and final, so callers read each view directly. The constructor
     * assigns them once and nothing replaces them.
     */
    @NonNull
    public final TextView appPushStyle;

    @NonNull
    public final CheckBox checkForce;

    @NonNull
    public final CheckBox checkIsolated;

    @NonNull
    public final CheckBox checkShowSmallIcon;

    @NonNull
    public final EditText edtBackHome;

    @NonNull
    public final EditText edtBackUrl;

    @NonNull
    public final EditText edtBigPicture;

    @NonNull
    public final EditText edtCmp;

    @NonNull
    public final EditText edtContent;

    @NonNull
    public final EditText edtLargeIcon;

    @NonNull
    public final EditText edtTimeout;

    @NonNull
    public final EditText edtTitle;

    @NonNull
    public final EditText edtUrl;

    @NonNull
    public final TextView labelBackHome;

    @NonNull
    public final TextView labelBackUrl;

    @NonNull
    public final TextView labelBigPicture;

    @NonNull
    public final TextView labelCmp;

    @NonNull
    public final TextView labelContent;

    @NonNull
    public final TextView labelLargeIcon;

    @NonNull
    public final TextView labelStyle;

    @NonNull
    public final TextView labelTimeout;

    @NonNull
    public final TextView labelTitle;

    @NonNull
    public final TextView labelUrl;

    @NonNull
    public final Spinner selectAppPushType;

    @NonNull
    public final Spinner selectBackHome;

    @NonNull
    public final Spinner selectRule;

    @NonNull
    public final Spinner selectStyle;

    /**
     * This constructor is private, so bind is its only caller, and bind calls it only after all 27
     * lookups have returned a view. The arguments arrive in the same order as the lookups.
     */
    private YoliPushMcsTestLayoutBinding(
            @NonNull ScrollView rootView,
            @NonNull TextView appPushStyle,
            @NonNull CheckBox checkForce,
            @NonNull CheckBox checkIsolated,
            @NonNull CheckBox checkShowSmallIcon,
            @NonNull EditText edtBackHome,
            @NonNull EditText edtBackUrl,
            @NonNull EditText edtBigPicture,
            @NonNull EditText edtCmp,
            @NonNull EditText edtContent,
            @NonNull EditText edtLargeIcon,
            @NonNull EditText edtTimeout,
            @NonNull EditText edtTitle,
            @NonNull EditText edtUrl,
            @NonNull TextView labelBackHome,
            @NonNull TextView labelBackUrl,
            @NonNull TextView labelBigPicture,
            @NonNull TextView labelCmp,
            @NonNull TextView labelContent,
            @NonNull TextView labelLargeIcon,
            @NonNull TextView labelStyle,
            @NonNull TextView labelTimeout,
            @NonNull TextView labelTitle,
            @NonNull TextView labelUrl,
            @NonNull Spinner selectAppPushType,
            @NonNull Spinner selectBackHome,
            @NonNull Spinner selectRule,
            @NonNull Spinner selectStyle
    ) {
        this.rootView = rootView;
        this.appPushStyle = appPushStyle;
        this.checkForce = checkForce;
        this.checkIsolated = checkIsolated;
        this.checkShowSmallIcon = checkShowSmallIcon;
        this.edtBackHome = edtBackHome;
        this.edtBackUrl = edtBackUrl;
        this.edtBigPicture = edtBigPicture;
        this.edtCmp = edtCmp;
        this.edtContent = edtContent;
        this.edtLargeIcon = edtLargeIcon;
        this.edtTimeout = edtTimeout;
        this.edtTitle = edtTitle;
        this.edtUrl = edtUrl;
        this.labelBackHome = labelBackHome;
        this.labelBackUrl = labelBackUrl;
        this.labelBigPicture = labelBigPicture;
        this.labelCmp = labelCmp;
        this.labelContent = labelContent;
        this.labelLargeIcon = labelLargeIcon;
        this.labelStyle = labelStyle;
        this.labelTimeout = labelTimeout;
        this.labelTitle = labelTitle;
        this.labelUrl = labelUrl;
        this.selectAppPushType = selectAppPushType;
        this.selectBackHome = selectBackHome;
        this.selectRule = selectRule;
        this.selectStyle = selectStyle;
    }

    /**
     * Returns the same ScrollView instance every time, typed more narrowly than the View that the
     * ViewBinding override allows.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Same as inflating with no parent and no attachment, so the root gets no layout parameters
     * from a container.
     */
    @NonNull
    public static YoliPushMcsTestLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static YoliPushMcsTestLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot stays false even when attachToParent is true. The parent is used only to
        // generate layout parameters, and the root is added to it afterwards with addView, before
        // bind runs.
        View root = inflater.inflate(2131559179, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Fails fast: views are searched one by one, and the first null stops the search. For example,
     * if the view at edtCmp's id is absent, the first seven lookups succeed and the eighth breaks
     * out. The remaining nineteen lookups never run, and the exception names edtCmp's resource.
     */
    @NonNull
    public static YoliPushMcsTestLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The ids are literal integers and must equal the ids given to the views in the inflated
        // layout. A mismatch makes the lookup return null and bind throw, even when the view is
        // present.
        missingId:
        {
            // id is overwritten before every search, so after a break it still holds the id that
            // failed. findChildViewById searches only below rootView, never the root itself.
            id = 2131361976;
            TextView appPushStyle = ViewBindings.findChildViewById(rootView, id);
            if (appPushStyle == null) {
                break missingId;
            }

            // The three checkboxes come next. The found view is cast to the declared type when it
            // is assigned, so a view of another type at one of these ids throws ClassCastException
            // instead of returning null.
            id = 2131362172;
            CheckBox checkForce = ViewBindings.findChildViewById(rootView, id);
            if (checkForce == null) {
                break missingId;
            }

            id = 2131362173;
            CheckBox checkIsolated = ViewBindings.findChildViewById(rootView, id);
            if (checkIsolated == null) {
                break missingId;
            }

            id = 2131362174;
            CheckBox checkShowSmallIcon = ViewBindings.findChildViewById(rootView, id);
            if (checkShowSmallIcon == null) {
                break missingId;
            }

            // Nine edit texts follow, looked up in ascending id order. Each is searched only if
            // every earlier lookup succeeded.
            id = 2131362441;
            EditText edtBackHome = ViewBindings.findChildViewById(rootView, id);
            if (edtBackHome == null) {
                break missingId;
            }

            id = 2131362442;
            EditText edtBackUrl = ViewBindings.findChildViewById(rootView, id);
            if (edtBackUrl == null) {
                break missingId;
            }

            id = 2131362443;
            EditText edtBigPicture = ViewBindings.findChildViewById(rootView, id);
            if (edtBigPicture == null) {
                break missingId;
            }

            id = 2131362444;
            EditText edtCmp = ViewBindings.findChildViewById(rootView, id);
            if (edtCmp == null) {
                break missingId;
            }

            id = 2131362445;
            EditText edtContent = ViewBindings.findChildViewById(rootView, id);
            if (edtContent == null) {
                break missingId;
            }

            id = 2131362446;
            EditText edtLargeIcon = ViewBindings.findChildViewById(rootView, id);
            if (edtLargeIcon == null) {
                break missingId;
            }

            id = 2131362447;
            EditText edtTimeout = ViewBindings.findChildViewById(rootView, id);
            if (edtTimeout == null) {
                break missingId;
            }

            id = 2131362448;
            EditText edtTitle = ViewBindings.findChildViewById(rootView, id);
            if (edtTitle == null) {
                break missingId;
            }

            id = 2131362449;
            EditText edtUrl = ViewBindings.findChildViewById(rootView, id);
            if (edtUrl == null) {
                break missingId;
            }

            // Ten text labels follow. A missing one stops the search the same way, and the
            // spinners are then never searched.
            id = 2131362793;
            TextView labelBackHome = ViewBindings.findChildViewById(rootView, id);
            if (labelBackHome == null) {
                break missingId;
            }

            id = 2131362794;
            TextView labelBackUrl = ViewBindings.findChildViewById(rootView, id);
            if (labelBackUrl == null) {
                break missingId;
            }

            id = 2131362795;
            TextView labelBigPicture = ViewBindings.findChildViewById(rootView, id);
            if (labelBigPicture == null) {
                break missingId;
            }

            id = 2131362796;
            TextView labelCmp = ViewBindings.findChildViewById(rootView, id);
            if (labelCmp == null) {
                break missingId;
            }

            id = 2131362797;
            TextView labelContent = ViewBindings.findChildViewById(rootView, id);
            if (labelContent == null) {
                break missingId;
            }

            id = 2131362798;
            TextView labelLargeIcon = ViewBindings.findChildViewById(rootView, id);
            if (labelLargeIcon == null) {
                break missingId;
            }

            id = 2131362799;
            TextView labelStyle = ViewBindings.findChildViewById(rootView, id);
            if (labelStyle == null) {
                break missingId;
            }

            id = 2131362800;
            TextView labelTimeout = ViewBindings.findChildViewById(rootView, id);
            if (labelTimeout == null) {
                break missingId;
            }

            id = 2131362801;
            TextView labelTitle = ViewBindings.findChildViewById(rootView, id);
            if (labelTitle == null) {
                break missingId;
            }

            id = 2131362802;
            TextView labelUrl = ViewBindings.findChildViewById(rootView, id);
            if (labelUrl == null) {
                break missingId;
            }

            // The four spinners come last, so they are reached only when the other twenty-three
            // views were all found.
            id = 2131363349;
            Spinner selectAppPushType = ViewBindings.findChildViewById(rootView, id);
            if (selectAppPushType == null) {
                break missingId;
            }

            id = 2131363350;
            Spinner selectBackHome = ViewBindings.findChildViewById(rootView, id);
            if (selectBackHome == null) {
                break missingId;
            }

            id = 2131363354;
            Spinner selectRule = ViewBindings.findChildViewById(rootView, id);
            if (selectRule == null) {
                break missingId;
            }

            id = 2131363355;
            Spinner selectStyle = ViewBindings.findChildViewById(rootView, id);
            if (selectStyle == null) {
                break missingId;
            }

            // Reached only when all 27 lookups succeeded. The cast throws ClassCastException if
            // the root passed in is not a ScrollView.
            return new YoliPushMcsTestLayoutBinding((ScrollView) rootView, appPushStyle,
                    checkForce, checkIsolated, checkShowSmallIcon, edtBackHome, edtBackUrl,
                    edtBigPicture, edtCmp, edtContent, edtLargeIcon, edtTimeout, edtTitle, edtUrl,
                    labelBackHome, labelBackUrl, labelBigPicture, labelCmp, labelContent,
                    labelLargeIcon, labelStyle, labelTimeout, labelTitle, labelUrl,
                    selectAppPushType, selectBackHome, selectRule, selectStyle);
        }
        // This runs only after a break. getResourceName turns the failed id into its resource name
        // for the message, and it throws NotFoundException instead if these resources do not know
        // the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
