/*
 * Shows a consent dialog that the user cannot cancel. It loads the service terms and privacy
 * policy pages into two web views and enables a confirm button only once the required boxes are
 * ticked. onViewCreated runs initArguments, bindView, initView and listenToServiceLoadedEvent in
 * that order, so fields filled by newInstance's Bundle are ready before the views use them. Each
 * web view's load-completion callback pushes a marker Action into a PublishSubject, and once both
 * pages report in, the loading toast opened at the end of initView is dismissed. Confirm calls the
 * registered callback at most once, records the push choice for region "KR", and closes the
 * dialog.
 */
package com.xd.intl.common.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taptap.reactor.functions.Action1;
import com.taptap.reactor.rxandroid.schedulers.AndroidSchedulers;
import com.taptap.reactor.subjects.PublishSubject;
import com.xd.intl.common.R;
import com.xd.intl.common.XDGSDK;
import com.xd.intl.common.global.GlobalConfigStore;
import com.xd.intl.common.model.Action;
import com.xd.intl.common.utils.ActivityUtils;
import com.xd.intl.common.utils.HoloThemeHelper;
import com.xd.intl.common.utils.Res;
import com.xd.intl.common.utils.TDSLogger;
import com.xd.intl.common.widget.SafeDialogFragment;
import com.xd.intl.common.widget.TDSToastManager;
import com.xd.intl.common.widget.TDSWebView;

public class PrivacyDialogFragment extends SafeDialogFragment {
    public static final String TAG = PrivacyDialogFragment.class.getSimpleName();
    public static final String ARGUMENT_REGION = "argument_region";
    public static final String ARGUMENT_SERVICE_TERM_URL = "argument_service_term_url";
    public static final String ARGUMENT_PRIVACY_POLICY_URL = "argument_privacy_policy_url";
    /**
     * Bundle keys written by newInstance and read back in initArguments; the two methods must use
     * the same constants.
     */
    public static final String ARGUMENT_CALIFORNIA_POLICY_URL = "argument_carlifornia_policy_url";

    /**
     * Empty-string defaults remain when there is no arguments Bundle, so the later
     * region.equals(...) checks do not throw in that case.
     */
    private String region = "";
    private String serviceTermUrl = "";
    private String privacyPolicyUrl = "";
    private String californiaPolicyUrl = "";

    private LinearLayout extraAgreementLinearLayout;
    private TextView privacyTitleTextView;
    private TDSWebView serviceTermsTdsWebView;
    private TDSWebView privacyPolicyTDSWebView;
    private TextView confirmAgreementTextView;
    private TextView serviceTermAgreementTextView;
    private TextView privacyPolicyAgreementTextView;
    private TextView extraAgreementTextView;
    private LinearLayout llServiceTermAgreeContainer;
    private LinearLayout llPrivacyPolicyAgreeContainer;
    private ImageView serviceTermRadioboxImageView;
    private ImageView privacyPolicyRadioboxImageView;
    private ImageView extraRadioboxImageView;
    private TextView californiaPolicyTextView;

    /**
     * All three start unticked, so the first viewAgreement call always renders the confirm button
     * disabled.
     */
    boolean serviceTermAgreed = false;
    boolean privacyPolicyAgreed = false;
    boolean extraAgreed  = false;

    /**
     * Set only by the subscriber in listenToServiceLoadedEvent; both must be true before the
     * loading toast is dismissed.
     */
    private boolean serviceTermLoaded = false;
    private boolean privacyPolicyLoaded = false;

    /**
     * The confirm handler nulls this after invoking it, so it fires at most once per registration.
     */
    private AgreePrivacyClaimCallback agreePrivacyClaimCallback;

    public void setAgreePrivacyClaimCallback(AgreePrivacyClaimCallback agreePrivacyClaimCallback) {
        this.agreePrivacyClaimCallback = agreePrivacyClaimCallback;
    }

    public interface AgreePrivacyClaimCallback {
        void onAgreed();
    }

    /**
     * Only non-empty values are stored, so a null or empty input leaves its key absent and
     * initArguments then falls back to "".
     */
    public static PrivacyDialogFragment newInstance(String region, String serviceTermUrl, String privacyPolicyUrl, String californiaPolicyUrl) {
        Bundle bundle = new Bundle();
        PrivacyDialogFragment privacyDialogFragment = new PrivacyDialogFragment();

        if(!TextUtils.isEmpty(region)){
            bundle.putSerializable(ARGUMENT_REGION, region);
        }

        if(!TextUtils.isEmpty(serviceTermUrl)) {
            bundle.putSerializable(ARGUMENT_SERVICE_TERM_URL, serviceTermUrl);
        }

        if(!TextUtils.isEmpty(privacyPolicyUrl)) {
            bundle.putSerializable(ARGUMENT_PRIVACY_POLICY_URL, privacyPolicyUrl);
        }

        if(!TextUtils.isEmpty(californiaPolicyUrl)) {
            bundle.putSerializable(ARGUMENT_CALIFORNIA_POLICY_URL, californiaPolicyUrl);
        }

        privacyDialogFragment.setArguments(bundle);
        return privacyDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tds_view_privacy, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Activity activity = getActivity();
        Dialog dialog = getDialog();

        // Styling is applied only when the activity is alive and the dialog has a window. The
        // width comes from a dimension resource and the height wraps content. Cancel and
        // outside-touch are both disabled, so the dialog closes only through the confirm button.
        if (!ActivityUtils.isActivityNotAlive(activity) && dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = this.getResources().getDimensionPixelSize(R.dimen.tds_privacy_dialog_width);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(params);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            HoloThemeHelper.fixHoloDialogBlueLine(dialog);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initArguments must run before initView, which reads region and the URLs. bindView must
        // also run before it, because initView dereferences every bound view.
        initArguments();
        bindView(view);
        initView();
        // A PublishSubject delivers only events emitted after a subscriber is attached, so
        // completion events sent before this call would not set the loaded flags.
        listenToServiceLoadedEvent();
    }

    /**
     * Both web view delegates push into this subject, which funnels the two load signals into one
     * handler.
     */
    private PublishSubject<Action> serviceLoadedPublishSubject = PublishSubject.create();

    private void listenToServiceLoadedEvent() {
        // A ServiceTermLoadedAction sets one flag and a PrivacyPolicyLoadedAction sets the other.
        // Any other Action only triggers a recheck. Errors reach an empty handler and are ignored.
        serviceLoadedPublishSubject
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Action>() {
                               @Override
                               public void call(Action action) {
                                   if(action instanceof ServiceTermLoadedAction) {
                                       serviceTermLoaded = true;
                                   } else if(action instanceof PrivacyPolicyLoadedAction) {
                                       privacyPolicyLoaded = true;
                                   }
                                   updateWebViewLoadingStatus();
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        });
    }

    /**
     * Example: once the privacy page finishes first, nothing happens; when the terms page then
     * finishes, both flags are true and the toast is dismissed. Later completions just call
     * dismiss again.
     */
    private void updateWebViewLoadingStatus() {
        if(serviceTermLoaded && privacyPolicyLoaded) {
            TDSToastManager.instance().dismiss();
        }
    }

    /**
     * With a null Bundle the fields keep their "" defaults; with a Bundle, a missing key also
     * yields "".
     */
    private void initArguments() {
        Bundle arguments = getArguments();
        if(arguments != null) {
            region = arguments.getString(ARGUMENT_REGION, "");
            serviceTermUrl = arguments.getString(ARGUMENT_SERVICE_TERM_URL, "");
            privacyPolicyUrl = arguments.getString(ARGUMENT_PRIVACY_POLICY_URL, "");
            californiaPolicyUrl = arguments.getString(ARGUMENT_CALIFORNIA_POLICY_URL, "");
        }
    }

    private void bindView(View view) {
        extraAgreementLinearLayout = view.findViewById(R.id.extraAgreementLinearLayout);
        privacyTitleTextView = view.findViewById(R.id.titleTextView);
        serviceTermsTdsWebView = view.findViewById(R.id.serviceTermTDSWebView);
        privacyPolicyTDSWebView = view.findViewById(R.id.privacyPolicyTDSWebView);
        llServiceTermAgreeContainer = view.findViewById(R.id.ll_service_term_agree_container);
        serviceTermRadioboxImageView = view.findViewById(R.id.serviceTermRadioboxImageView);
        serviceTermAgreementTextView = view.findViewById(R.id.serviceTermAgreementTextView);
        llPrivacyPolicyAgreeContainer = view.findViewById(R.id.ll_privacy_policy_agree_container);
        privacyPolicyRadioboxImageView = view.findViewById(R.id.privacyPolicyRadioboxImageView);
        extraRadioboxImageView = view.findViewById(R.id.extraRadioboxImageView);
        privacyPolicyAgreementTextView = view.findViewById(R.id.privacyPolicyArgreementTextView);
        extraAgreementTextView = view.findViewById(R.id.extraArgreementTextView);
        confirmAgreementTextView = view.findViewById(R.id.confirmAgreementTextView);
        californiaPolicyTextView = view.findViewById(R.id.californiaPolicyTextView);
    }

    private void initView() {
        final Activity activity = getActivity();
        // When the activity is gone, the method returns before setting any text, loading any page,
        // attaching listeners or showing the toast.
        if(ActivityUtils.isActivityNotAlive(activity)) {
            return;
        }

        privacyTitleTextView.setText(Res.getStringValue(activity, "tds_terms_agreement"));
        serviceTermsTdsWebView.setWebViewClientDelegate(new TDSWebView.TDSWebViewClientDelegate() {
            @Override
            public boolean shouldOverrideUrlLoading(String url) {
                return false;
            }

            @Override
            public void onReceivedTitle(String title) {

            }

            @Override
            public void showErrorView() {

            }

            // Publishes the marker for the terms page; the subscriber maps it to
            // serviceTermLoaded.
            @Override
            public void onPageLoadingCompleted() {
                serviceLoadedPublishSubject.onNext(new ServiceTermLoadedAction());
            }
        });

        // Clears both the view colour and its background drawable's alpha so the dialog's
        // transparent window shows through.
        serviceTermsTdsWebView.setBackgroundColor(Color.TRANSPARENT);
        serviceTermsTdsWebView.getBackground().setAlpha(0);
        serviceTermsTdsWebView.loadUrl(serviceTermUrl);

        privacyPolicyTDSWebView.setWebViewClientDelegate(new TDSWebView.TDSWebViewClientDelegate() {
            @Override
            public boolean shouldOverrideUrlLoading(String url) {
                return false;
            }

            @Override
            public void onReceivedTitle(String title) {

            }

            @Override
            public void showErrorView() {

            }

            @Override
            public void onPageLoadingCompleted() {
                // Publishes the marker for the privacy page; the subscriber maps it to
                // privacyPolicyLoaded.
                serviceLoadedPublishSubject.onNext(new PrivacyPolicyLoadedAction());
            }
        });
        privacyPolicyTDSWebView.setBackgroundColor(Color.TRANSPARENT);
        privacyPolicyTDSWebView.getBackground().setAlpha(0);
        privacyPolicyTDSWebView.loadUrl(privacyPolicyUrl);

        serviceTermAgreementTextView.setText(Res.getStringValue(activity, "tds_service_terms_agreement"));
        privacyPolicyAgreementTextView.setText(Res.getStringValue(activity, "tds_service_terms_agreement"));
        extraAgreementTextView.setText(Res.getStringValue(activity, "tds_push_agreement"));
        confirmAgreementTextView.setText(Res.getStringValue(activity, "tds_confirm_agreement"));

        // "KR" shows a push-notification opt-in, "US" shows an adult confirmation in the same row,
        // and any other region hides that row. INVISIBLE keeps its space in the layout.
        if(region.equals("KR")) {
            extraAgreementTextView.setText(Res.getStringValue(activity, "tds_push_agreement"));
            try {
                // Any null link in this config chain throws a NullPointerException, which is
                // caught and logged, and the row stays visible. The row is hidden only when the
                // value is exactly the string "false".
                String isKRPushServiceSwitchEnable = GlobalConfigStore.INSTANCE.getGlobalConfig().config().isKRPushServiceSwitchEnable;
                if ("false".equals(isKRPushServiceSwitchEnable)) {
                    extraAgreementLinearLayout.setVisibility(View.INVISIBLE);
                }
            } catch (NullPointerException e) {
                TDSLogger.e("privacy dialog exception:" + e.getMessage());
            }
        } else if(region.equals("US")) {
            extraAgreementTextView.setText(Res.getStringValue(activity, "tds_is_adult_agreement"));
        } else {
            extraAgreementLinearLayout.setVisibility(View.INVISIBLE);
        }

        // Renders the initial unticked state before any listener can change it.
        viewAgreement();

        llServiceTermAgreeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                serviceTermAgreed = !serviceTermAgreed;
                viewAgreement();
            }
        });

        llPrivacyPolicyAgreeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                privacyPolicyAgreed = !privacyPolicyAgreed;
                viewAgreement();
            }
        });

        // Unlike the other two rows, this toggle listens on the radio image itself rather than on
        // a container.
        extraRadioboxImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                extraAgreed = !extraAgreed;
                viewAgreement();
            }
        });

        confirmAgreementTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In "KR" the extra box is optional for confirming, but its ticked state is still
                // passed on as the user's push setting. In other regions it is not sent anywhere
                // from here.
                if(region.equals("KR")) {
                    XDGSDK.setCurrentUserPushServiceEnable(extraAgreed);
                }
                if(null != agreePrivacyClaimCallback) {
                    agreePrivacyClaimCallback.onAgreed();
                    agreePrivacyClaimCallback = null;
                }
                dismiss();
            }
        });

        // The California policy link appears only for "US"; GONE removes it from the layout
        // elsewhere.
        californiaPolicyTextView.setVisibility(region.equals("US") ? View.VISIBLE : View.GONE);

        californiaPolicyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Failures from parsing or launching the VIEW intent, such as a missing handler,
                // are caught and logged instead of crashing the dialog. The intent is started only
                // while the captured activity is still alive.
                try {
                    Uri uri = Uri.parse(californiaPolicyUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                    if (ActivityUtils.isActivityAlive(activity)) {
                        activity.startActivity(intent);
                    }
                } catch (Exception e) {
                    TDSLogger.e(e.getMessage());
                }
            }
        });
        // Integer.MAX_VALUE keeps the loading toast up until updateWebViewLoadingStatus dismisses
        // it after both pages complete.
        TDSToastManager.instance().showLoading(activity, Integer.MAX_VALUE);
    }

    /**
     * Redraws all three radio icons from the flags and recomputes whether confirm is allowed.
     * Every toggle handler calls this after flipping its flag.
     */
    private void viewAgreement() {
        serviceTermRadioboxImageView.setImageResource(serviceTermAgreed ? R.drawable.tds_radiobox_selected : R.drawable.tds_radiobox_unselected);
        privacyPolicyRadioboxImageView.setImageResource(privacyPolicyAgreed ? R.drawable.tds_radiobox_selected : R.drawable.tds_radiobox_unselected);
        extraRadioboxImageView.setImageResource(extraAgreed ? R.drawable.tds_radiobox_selected : R.drawable.tds_radiobox_unselected);

        boolean agreeConfirmEnabled = false;
        // Example: in "US" with terms and privacy ticked but the extra box unticked, the result is
        // false and the button stays grey. In "KR" the same ticks give true regardless of the
        // extra box.
        if(region.equals("US")) {
            agreeConfirmEnabled = serviceTermAgreed && privacyPolicyAgreed && extraAgreed;
        } else {
            agreeConfirmEnabled = serviceTermAgreed && privacyPolicyAgreed;
        }
        // Disabling the view blocks its click listener, and the background swaps between the
        // positive and grey drawables to match.
        confirmAgreementTextView.setEnabled(agreeConfirmEnabled);
        confirmAgreementTextView.setBackgroundResource(agreeConfirmEnabled ?
                R.drawable.tds_alert_positive_bg : R.drawable.tds_alert_negative_gray_bg);
    }

    /**
     * Marker types with no data; the subscriber tells the two pages apart only by instanceof.
     */
    private static class ServiceTermLoadedAction extends Action {
    }

    private static class PrivacyPolicyLoadedAction extends Action {

    }
}
