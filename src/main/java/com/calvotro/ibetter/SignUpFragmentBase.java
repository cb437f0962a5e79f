/*
 * Builds a two-page sign-up and sign-in screen inside a fragment. onCreateViewExtra binds the
 * header views and inflates a button page and a forms page into a ViewPager. Tapping either button
 * on page 0 shows the matching form and moves to page 1, while scrolling shifts the title, fades
 * the hint out and fades the back arrow in. onCreate reads the arguments that decide whether a
 * close control appears and which form opens first. Subclasses supply the presenter, the header
 * layout and the tracking handlers, and trackView gives each known view a numeric code.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.calvotro.clover_cloud.R;
import com.calvotro.clover_cloud.ui.view.CSSignInView;
import com.calvotro.clover_cloud.ui.view.CSSignUpView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class SignUpFragmentBase extends BaseFragment {

    /**
     * Bundle keys read in onCreate; initType and pageType stay 0 if no arguments are set.
     */
    private static final String ARG_PARAM_INIT_TYPE = "ARG_PARAM_INIT_TYPE";
    private static final String ARG_PARAM_PAGE_TYPE = "ARG_PARAM_PAGE_TYPE";

    /**
     * One listener shared by both page-0 buttons, which tells them apart by view id.
     */
    public View.OnClickListener signClickListener;

    public TextView signInButton;
    public TextView signUpButton;
    public TextView privacyText;
    public CheckBox confirmCheckBox;

    public View hintView;
    public View footerView;
    public ViewGroup titleContainer;
    /**
     * Held weakly so the static translateInnerContainer does not keep the container alive once its
     * view is gone.
     */
    public WeakReference<ViewGroup> innerContainerRef;

    /**
     * Page 0 holds the button panel and page 1 holds both forms, so setCurrentItem(1) always opens
     * a form.
     */
    public ViewPager pager;

    public ImageView backImage;
    public ImageView logoImage;
    public TextView closeText;

    public OnUserSignListener signListener;
    /** The sign-in or sign-up button while its request runs. */
    public TextView submitButton;
    /**
     * Created in onCreateViewExtra; onDestroy detaches its layout listener and clears this field.
     */
    public KeyboardHeightProvider keyboardWatcher;

    /**
     * -1 marks it unset; onPageScrolled replaces it with minus 22dp in pixels on the first scroll
     * unless a subclass set it first.
     */
    public int titleOffset = -1;
    /** The title's top margin below the header, set by subclasses once the header is measured. */
    public int titleTopMargin = 0;
    /**
     * 1 opens the sign-in form on page 1, 2 opens the sign-up form on page 1, and any other value
     * stays on page 0.
     */
    public int initType;
    /**
     * 0 shows the close control and pushes the top icons below the window's visible frame top;
     * other values hide close.
     */
    public int pageType;

    public SignUpFragmentBase() {
        // The base class's layoutId is set here so the fragment's root view comes from the sign-up
        // layout.
        this.layoutId = R.layout.cs_fragment_sign_up;
    }

    /**
     * innerContainerRef must already be set by onCreateViewExtra, or this throws; if the container
     * was collected, nothing happens.
     */
    public static void translateInnerContainer(SignUpFragmentBase signUpFragmentBase, float f) {
        ViewGroup viewGroup = signUpFragmentBase.innerContainerRef.get();
        if (viewGroup != null) {
            viewGroup.animate().translationY(f).start();
        }
    }

    @Override
    public void onCreateViewExtra(LayoutInflater layoutInflater, ViewGroup viewGroup, ViewGroup rootView) {
        // The presenter is built on each call and the same instance is given to both forms.
        OnUserSignListener presenter = createPresenter();
        this.signListener = presenter;
        this.titleContainer = (ViewGroup) rootView.findViewById(R.id.cs_title_container);
        this.innerContainerRef = new WeakReference<>((ViewGroup) rootView.findViewById(R.id.cs_inner_container));
        this.hintView = rootView.findViewById(R.id.cs_view_hint);
        this.footerView = rootView.findViewById(R.id.cs_view_footer);
        this.pager = (ViewPager) rootView.findViewById(R.id.cs_view_pager);
        this.backImage = (ImageView) rootView.findViewById(R.id.cs_image_back);
        this.logoImage = (ImageView) rootView.findViewById(R.id.cs_image_logo);
        this.closeText = (TextView) rootView.findViewById(R.id.cs_text_close);
        // Both pages are inflated without a parent, so layout params for the button container are
        // set by hand below.
        View inflate = layoutInflater.inflate(R.layout.cs_include_signup_buttons, null);
        View inflate2 = layoutInflater.inflate(R.layout.cs_include_signup_pages, null);
        FrameLayout frameLayout = (FrameLayout) inflate.findViewById(R.id.cs_button_sign_container);
        CSSignUpView cSSignUpView = (CSSignUpView) inflate2.findViewById(R.id.layout_signup);
        CSSignInView cSSignInView = (CSSignInView) inflate2.findViewById(R.id.layout_signin);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the gravity comes from getPanelGravity,
        // which subclasses may override.
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -2, getPanelGravity()));
        cSSignUpView.setSetNormalBackground(new ActionClickListener2(2, this));
        cSSignUpView.setSetErrorBackground(new ViewClickAction(1, this));
        cSSignUpView.setMOnUserSignListener(presenter);
        cSSignUpView.setOpenPrivacyPage(new AlphaSeekCallback(1, this));
        cSSignUpView.setOpenUserAgentPage(new ActionClickListener4(1, this));
        cSSignUpView.setOnPrivacyNotChecked(new ChangeAction(1, this));
        cSSignUpView.setClickableTextColor(getClickableTextColor());
        cSSignInView.setSetNormalBackground(new ActionClickListener2(2, this));
        cSSignInView.setSetErrorBackground(new ActionHandler(1, this));
        cSSignInView.setMOnUserSignListener(presenter);
        TextView textView = (TextView) inflate.findViewById(R.id.cs_button_sign_up);
        TextView textView2 = (TextView) inflate.findViewById(R.id.cs_button_sign_in);
        this.signUpButton = (TextView) cSSignUpView.findViewById(R.id.cs_button_signup);
        this.signInButton = (TextView) cSSignInView.findViewById(R.id.cs_button_signin);
        this.privacyText = (TextView) cSSignUpView.findViewById(R.id.cs_text_privacy);
        this.confirmCheckBox = (CheckBox) cSSignUpView.findViewById(R.id.cs_check_confirm);
        EditText editText = (EditText) cSSignInView.findViewById(R.id.edit_signin_name);
        EditText editText2 = (EditText) cSSignInView.findViewById(R.id.edit_signin_password);
        TextView textView3 = (TextView) cSSignInView.findViewById(R.id.cs_text_forget);
        EditText editText3 = (EditText) cSSignUpView.findViewById(R.id.edit_signup_email);
        EditText editText4 = (EditText) cSSignUpView.findViewById(R.id.edit_signup_name);
        EditText editText5 = (EditText) cSSignUpView.findViewById(R.id.edit_signup_password);
        View findViewById = cSSignUpView.findViewById(R.id.cs_text_signup_title);
        View findViewById2 = cSSignUpView.findViewById(R.id.cs_view_signup_email);
        View findViewById3 = cSSignUpView.findViewById(R.id.cs_view_signup_name);
        View findViewById4 = cSSignUpView.findViewById(R.id.cs_view_signup_password);
        View findViewById5 = cSSignInView.findViewById(R.id.cs_text_signin_title);
        View findViewById6 = cSSignInView.findViewById(R.id.cs_view_signin_name);
        View findViewById7 = cSSignInView.findViewById(R.id.cs_view_signin_password);
        ImageView imageView2 = (ImageView) cSSignUpView.findViewById(R.id.cs_image_signup_email);
        ImageView imageView3 = (ImageView) cSSignUpView.findViewById(R.id.cs_image_signup_name);
        ImageView imageView4 = (ImageView) cSSignUpView.findViewById(R.id.cs_image_signup_password);
        ImageView imageView5 = (ImageView) cSSignInView.findViewById(R.id.cs_image_signin_name);
        ImageView imageView6 = (ImageView) cSSignInView.findViewById(R.id.cs_image_signin_password);
        // The sign-up form is the default; the initType check at the end may swap it for sign-in.
        cSSignUpView.setVisibility(View.VISIBLE);
        cSSignInView.setVisibility(View.GONE);
        if (this.pageType == 0) {
            this.closeText.setVisibility(View.VISIBLE);
            this.closeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    SignUpFragmentBase.this.getActivity().finish();
                }
            });
        } else {
            this.closeText.setVisibility(View.GONE);
        }
        // The hint and footer must be FrameLayouts in the layout, or these casts throw.
        applyHeaderLayout((FrameLayout) this.hintView);
        applyFooterLayout((FrameLayout) this.footerView);
        FragmentActivity requireActivity = getActivity();
        Object keyboardListener = new Object() {
        };
        // The watcher is tied to the host activity, which must be attached here because
        // getActivity is used without a null check.
        KeyboardHeightProvider keyboardHeightProvider = new KeyboardHeightProvider(requireActivity);
        keyboardHeightProvider.listener = keyboardListener;
        this.keyboardWatcher = keyboardHeightProvider;
        // trackView skips nulls and sends ids it does not recognise to onTrackedClick with code 0.
        trackView(rootView);
        trackView(this.hintView);
        trackView(this.footerView);
        trackView(this.logoImage);
        trackView(textView);
        trackView(textView2);
        trackView(this.signUpButton);
        trackView(this.privacyText);
        trackView(this.signInButton);
        trackView(textView3);
        trackView(findViewById2);
        trackView(findViewById3);
        trackView(findViewById4);
        trackView(findViewById6);
        trackView(findViewById7);
        trackView(imageView2);
        trackView(imageView3);
        trackView(imageView4);
        trackView(imageView5);
        trackView(imageView6);
        trackView(findViewById);
        trackView(findViewById5);
        // Logs the click with the view's resource entry name, so tapping cs_button_sign_in logs
        // "user_sign_page.cs_button_sign_in", then shows the matching form and moves to page 1.
        this.signClickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                int id = view.getId();
                SignUpFragmentBase signUpFragment = SignUpFragmentBase.this;
                Analytics.logMainEvent("click", "user_sign_page." + signUpFragment.getResources().getResourceEntryName(id), "", null);
                int cs_button_sign_up = R.id.cs_button_sign_up;
                View view2 = cSSignInView;
                View view3 = cSSignUpView;
                if (id == cs_button_sign_up) {
                    view3.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.GONE);
                    signUpFragment.pager.setCurrentItem(1);
                    return;
                }
                if (id == R.id.cs_button_sign_in) {
                    view3.setVisibility(View.GONE);
                    view2.setVisibility(View.VISIBLE);
                    signUpFragment.pager.setCurrentItem(1);
                }
            }
        };
        textView.setOnClickListener(this.signClickListener);
        textView2.setOnClickListener(this.signClickListener);
        // Order matters: the buttons must be page 0 and the forms page 1 for the page listener and
        // setCurrentItem calls to match.
        ArrayList arrayList = new ArrayList();
        arrayList.add(inflate);
        arrayList.add(inflate2);
        SimpleViewPagerAdapter pagerAdapter = new SimpleViewPagerAdapter();
        pagerAdapter.views = arrayList;
        this.pager.setAdapter(pagerAdapter);
        this.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageScrollStateChanged(int i) {
            }

            @Override
            public final void onPageSelected(int i) {
                // Once a page is settled, the header is snapped to its final state: on page 1 the
                // title is shifted up by the scroll's titleOffset (22dp until set), the hint is
                // hidden, and the back arrow is shown.
                int v = SignUpFragmentBase.this.titleOffset == -1 ? DensityUtil.dpToPx(22.0f) * (-1) : SignUpFragmentBase.this.titleOffset;
                SignUpFragmentBase signUpFragment = SignUpFragmentBase.this;
                if (i == 1) {
                    signUpFragment.titleContainer.setTranslationY(v);
                    signUpFragment.hintView.setAlpha(0.0f);
                    signUpFragment.backImage.setAlpha(1.0f);
                } else if (i == 0) {
                    signUpFragment.titleContainer.setTranslationY(0.0f);
                    signUpFragment.hintView.setAlpha(1.0f);
                    signUpFragment.backImage.setAlpha(0.0f);
                }
            }

            @Override
            public final void onPageScrolled(int i, float f, int positionOffsetPixels) {
                SignUpFragmentBase signUpFragment = SignUpFragmentBase.this;
                // The offset is filled in lazily; if dpToPx(22) gave 66, titleOffset becomes -66.
                if (signUpFragment.titleOffset == -1) {
                    signUpFragment.titleOffset = DensityUtil.dpToPx(22.0f) * (-1);
                }
                // Position 0 means the pager is between pages 0 and 1 with f running from 0 to 1;
                // with offset -66 and f at 0.5 the title moves -33, and the hint and back arrow
                // are both at alpha 0.5.
                if (i == 0) {
                    signUpFragment.titleContainer.setTranslationY(signUpFragment.titleOffset * f);
                    signUpFragment.hintView.setAlpha(1.0f - f);
                    signUpFragment.backImage.setAlpha(f);
                } else if (i == 1) {
                    // Past page 1 the title is held at its full offset instead of tracking f.
                    signUpFragment.titleContainer.setTranslationY(signUpFragment.titleOffset);
                }
                // The keyboard is hidden on every scroll callback; 2 is HIDE_NOT_ALWAYS, and
                // "input_method" is the input method service name.
                View view = signUpFragment.getView();
                if (view != null && signUpFragment.getContext() != null) {
                    InputMethodManager inputMethodManager = (InputMethodManager) signUpFragment.getContext().getSystemService("input_method");
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 2);
                    }
                }
            }
        });
        // The back arrow only returns the pager to page 0; the page listener then restores the
        // title, hint and arrow.
        this.backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SignUpFragmentBase.this.pager.setCurrentItem(0);
            }
        });
        // Posted so it runs after layout; both views' parents must give MarginLayoutParams or the
        // casts throw.
        this.backImage.post(new Runnable() {
            @Override
            public final void run() {
                SignUpFragmentBase signUpFragmentBase = SignUpFragmentBase.this;
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) signUpFragmentBase.backImage.getLayoutParams();
                ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) signUpFragmentBase.closeText.getLayoutParams();
                int i = 0;
                // For pageType 0 the visible frame's top inset is added, so with rect.top at 72
                // each top margin becomes dpToPx(18) plus 72.
                if (signUpFragmentBase.pageType == 0) {
                    Rect rect = new Rect();
                    signUpFragmentBase.getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                    i = rect.top;
                }
                marginLayoutParams.topMargin = DensityUtil.dpToPx(18.0f) + i;
                marginLayoutParams2.topMargin = DensityUtil.dpToPx(18.0f) + i;
                signUpFragmentBase.backImage.setLayoutParams(marginLayoutParams);
                signUpFragmentBase.closeText.setLayoutParams(marginLayoutParams2);
            }
        });
        // These are tracked after the post is queued, so the handlers may see them before the
        // margins change.
        trackView(this.backImage);
        trackView(this.closeText);
        // Runs last so it overrides the default sign-up visibility chosen above.
        int i = this.initType;
        if (i == 1) {
            cSSignUpView.setVisibility(View.GONE);
            cSSignInView.setVisibility(View.VISIBLE);
            this.pager.setCurrentItem(1);
        } else if (i == 2) {
            cSSignUpView.setVisibility(View.VISIBLE);
            cSSignInView.setVisibility(View.GONE);
            this.pager.setCurrentItem(1);
        }
    }

    // Maps each known view id to a code for onTrackedClick; the input rows go to onInputViewShown instead.
    public final void trackView(View view) {
        // A null view is ignored because some lookups above may not find their view.
        if (view == null) {
            return;
        }
        int id = view.getId();
        int code;
        if (id == R.id.cs_inner_container) {
            code = 200;
        } else if (id == R.id.cs_image_signup_email) {
            code = 101;
        } else if (id == R.id.cs_image_signup_name) {
            code = 102;
        } else if (id == R.id.cs_image_signup_password) {
            code = 103;
        } else if (id == R.id.cs_image_signin_name) {
            code = 104;
        } else if (id == R.id.cs_image_signin_password) {
            code = 105;
        } else if (id == R.id.cs_image_logo) {
            code = 106;
        } else if (id == R.id.cs_image_back) {
            code = 107;
        } else if (id == R.id.cs_button_sign_in) {
            code = 2;
        } else if (id == R.id.cs_text_forget) {
            code = 3;
        } else if (id != R.id.cs_button_sign_up
                && id != R.id.cs_button_signin
                && id != R.id.cs_button_signup) {
            if (id == R.id.cs_text_close) {
                code = 4;
            } else if (id == R.id.cs_view_hint) {
                code = 201;
            } else if (id == R.id.cs_view_footer) {
                code = 202;
            } else if (id == R.id.cs_text_signup_title) {
                code = 5;
            } else if (id == R.id.cs_text_signin_title) {
                code = 6;
            } else if (id == R.id.cs_text_privacy) {
                code = 108;
            } else {
                // The five input rows go to onInputViewShown only and never reach onTrackedClick.
                if (id == R.id.cs_view_signup_email
                        || id == R.id.cs_view_signup_name
                        || id == R.id.cs_view_signup_password
                        || id == R.id.cs_view_signin_name
                        || id == R.id.cs_view_signin_password) {
                    onInputViewShown(view);
                    return;
                }
                code = 0;
            }
        } else {
            code = 1;
        }
        onTrackedClick(code, view);
    }

    // Runs once the views are set up, so the subclass's start work (initData) sees them.
    @Override
    public void setupViews(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Both parameters are ignored; the subclass's initData is the only call made here.
        initData();
    }

    public int getPanelGravity() {
        // 80 is Gravity.BOTTOM, so by default the button panel sits at the bottom of its frame.
        return 80;
    }

    public int getClickableTextColor() {
        // Passed to the sign-up view in onCreateViewExtra; subclasses override it to change that
        // color.
        return Color.parseColor("#EA7027");
    }

    /**
     * Empty by default; it receives the footer view after the forms are wired.
     */
    public void applyFooterLayout(FrameLayout frameLayout) {
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // 32 is SOFT_INPUT_ADJUST_RESIZE, so the window resizes instead of panning when the
        // keyboard opens.
        getActivity().getWindow().setSoftInputMode(32);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Posted so the new height is measured before the check. Below 150dp the hint is made
        // INVISIBLE, which keeps its space; otherwise it is VISIBLE.
        this.titleContainer.post(new Runnable() {
            @Override
            public final void run() {
                SignUpFragmentBase signUpFragmentBase = SignUpFragmentBase.this;
                if (signUpFragmentBase.titleContainer.getMeasuredHeight() < DensityUtil.dpToPx(150.0f)) {
                    signUpFragmentBase.hintView.setVisibility(View.INVISIBLE);
                } else {
                    signUpFragmentBase.hintView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without arguments both types stay 0, so the close control shows and the pager starts on
        // page 0.
        if (getArguments() != null) {
            this.initType = getArguments().getInt(ARG_PARAM_INIT_TYPE);
            this.pageType = getArguments().getInt(ARG_PARAM_PAGE_TYPE);
        }
        // Logged on every onCreate, including when the fragment is recreated.
        Analytics.logMainEvent("app", "open_fragment", "CSUserSignUpFragment", null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KeyboardHeightProvider keyboardHeightProvider = this.keyboardWatcher;
        // If the watcher was never created, nothing is removed; after this the field is null, so a
        // second call does nothing.
        if (keyboardHeightProvider != null) {
            View view = keyboardHeightProvider.rootView;
            if (view != null && keyboardHeightProvider.layoutListener != null) {
                // The provider's own rootView and layoutListener are used because the listener
                // must be removed from the observer it was added to.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardHeightProvider.layoutListener);
            }
            // The listener is cleared so a late callback cannot reach this fragment.
            keyboardHeightProvider.listener = null;
            this.keyboardWatcher = null;
        }
    }

    /**
     * Called once per onCreateViewExtra, and its result is shared by both forms.
     */
    public abstract OnUserSignListener createPresenter();

    public abstract void initData();

    public abstract void initListeners();

    public abstract void initViews();

    public abstract void onViewClicked(View view);

    /**
     * Receives each input row container that trackView finds, in place of a code.
     */
    public abstract void onInputViewShown(View view);

    /**
     * Receives the hint view after the close control is set up.
     */
    public abstract void applyHeaderLayout(FrameLayout frameLayout);

    /**
     * Receives the codes from trackView, such as 200 for the inner container or 0 for unknown ids.
     */
    public abstract void onTrackedClick(int i, View view);
}
