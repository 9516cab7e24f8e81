/*
 * Inflates the screen for making other kinds of QR code, looks up each required child view, keeps
 * them in a MoreQrBinding, and gives each option row a MoreQrClickListener whose index chooses its
 * action. It also builds a single Dialog from the custom alert layout. showDialog refills and
 * shows that same dialog, and the listeners on its buttons dismiss it. iconResId, resultType and
 * scanTime are public so the listener can write them during a clipboard click. onCreateView must
 * run before showDialog or any listener that touches the dialog.
 */
package com.prilenor.upiqrgenerator.qrcodescanner.ViewPagerFragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.viewbinding.ViewBindings;

import com.prilenor.upiqrgenerator.qrcodescanner.R;

import java.util.Calendar;

import databinding.MoreQrBinding;

public class MoreQrFragment extends Fragment {

    /**
     * Written by MoreQrClickListener's clipboard branch. It stays 0, and resultType and scanTime
     * stay null, until the first clipboard click.
     */
    public int iconResId;
    public String resultType;
    public Calendar scanTime;
    /**
     * Created once per view creation and reused by every showDialog call, which overwrites its
     * texts and listeners each time.
     */
    public Dialog dialog;

    /**
     * Assigned only after every lookup below succeeds, so it is never left partly filled.
     */
    public MoreQrBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_more_qr, container, false);

        // Look up every required child view; a missing one aborts with its resource name
        int missingId = R.id.clear;
        // missingId is updated before each lookup, so the exception names the first view that is
        // absent. For example, if layoutEmail is missing, missingId was just set to
        // R.id.layoutEmail.
        TextView clear = (TextView) ViewBindings.findChildViewById(view, R.id.clear);
        if (clear != null) {
            missingId = R.id.layoutContact;
            LinearLayout layoutContact = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layoutContact);
            if (layoutContact != null) {
                missingId = R.id.layoutContentFromClipboard;
                LinearLayout layoutContentFromClipboard = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layoutContentFromClipboard);
                if (layoutContentFromClipboard != null) {
                    missingId = R.id.layoutEmail;
                    LinearLayout layoutEmail = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layoutEmail);
                    if (layoutEmail != null) {
                        missingId = R.id.layoutSms;
                        LinearLayout layoutSms = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layoutSms);
                        if (layoutSms != null) {
                            missingId = R.id.layoutText;
                            LinearLayout layoutText = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layoutText);
                            if (layoutText != null) {
                                missingId = R.id.layoutWebsite;
                                LinearLayout layoutWebsite = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layoutWebsite);
                                if (layoutWebsite != null) {
                                    missingId = R.id.layoutWhatsapp;
                                    LinearLayout layoutWhatsapp = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layoutWhatsapp);
                                    if (layoutWhatsapp != null) {
                                        missingId = R.id.layoutWifi;
                                        LinearLayout layoutWifi = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layoutWifi);
                                        if (layoutWifi != null) {
                                            missingId = R.id.scrollView;
                                            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, R.id.scrollView);
                                            if (scrollView != null) {
                                                // The cast requires the root of fragment_more_qr to
                                                // be a LinearLayout; otherwise a ClassCastException
                                                // is thrown here.
                                                binding = new MoreQrBinding((LinearLayout) view, clear, layoutContact,
                                                        layoutContentFromClipboard, layoutEmail, layoutSms, layoutText,
                                                        layoutWebsite, layoutWhatsapp, layoutWifi, scrollView, 3);

                                                // requireContext throws if the fragment is not
                                                // attached, which does not happen while the view is
                                                // being created.
                                                dialog = new Dialog(requireContext());
                                                // Transparent dialog background
                                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                // The content view must be set now so that
                                                // showDialog's findViewById calls find title,
                                                // message and the two buttons.
                                                dialog.setContentView(R.layout.custom_alert_dialog);

                                                // Each layout gets the click listener for its QR type
                                                binding.layoutContentFromClipboard.setOnClickListener(new MoreQrClickListener(this, 2));
                                                // Indexes 3 to 9 pick the matching input activity in
                                                // MoreQrClickListener. 9 reaches its default branch,
                                                // and 0 and 1 are left for the dialog buttons.
                                                binding.layoutText.setOnClickListener(new MoreQrClickListener(this, 3));
                                                binding.layoutWifi.setOnClickListener(new MoreQrClickListener(this, 4));
                                                binding.layoutWebsite.setOnClickListener(new MoreQrClickListener(this, 5));
                                                binding.layoutWhatsapp.setOnClickListener(new MoreQrClickListener(this, 6));
                                                binding.layoutEmail.setOnClickListener(new MoreQrClickListener(this, 7));
                                                binding.layoutContact.setOnClickListener(new MoreQrClickListener(this, 8));
                                                binding.layoutSms.setOnClickListener(new MoreQrClickListener(this, 9));

                                                return binding.root;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full package-qualified name, which helps tell which view the
        // layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    // Method for resetting positive and negative button texts, title and message in custom dialog for this fragment
    public static void showDialog(MoreQrFragment moreQrFragment, String title, String message) {
        // With both kinds of cancel turned off, the dialog closes only through its buttons.
        moreQrFragment.dialog.setCancelable(false);
        moreQrFragment.dialog.setCanceledOnTouchOutside(false);

        ((TextView)moreQrFragment.dialog.findViewById(R.id.title)).setText(title);
        ((TextView)moreQrFragment.dialog.findViewById(R.id.message)).setText(message);
        ((TextView)moreQrFragment.dialog.findViewById(R.id.negativeButton)).setText("");
        ((TextView)moreQrFragment.dialog.findViewById(R.id.positiveButton)).setText("OK");

        // New listeners are set on every call, replacing the previous ones. Both only dismiss the
        // dialog.
        moreQrFragment.dialog.findViewById(R.id.negativeButton).setOnClickListener(new MoreQrClickListener(moreQrFragment, 0));
        moreQrFragment.dialog.findViewById(R.id.positiveButton).setOnClickListener(new MoreQrClickListener(moreQrFragment, 1));

        // Hide the title if it is empty, and the negative button if the message is empty
        if (((TextView) moreQrFragment.dialog.findViewById(R.id.title)).getText().toString().isEmpty())
        { moreQrFragment.dialog.findViewById(R.id.title).setVisibility(View.GONE); }
        else { moreQrFragment.dialog.findViewById(R.id.title).setVisibility(View.VISIBLE); }
        // The negative button is hidden only when the message is empty. The messages this fragment
        // passes are never empty, so the button stays visible with empty text.
        if (((TextView) moreQrFragment.dialog.findViewById(R.id.message)).getText().toString().isEmpty())
        { moreQrFragment.dialog.findViewById(R.id.negativeButton).setVisibility(View.GONE); }
        else { moreQrFragment.dialog.findViewById(R.id.negativeButton).setVisibility(View.VISIBLE); }

        // The same Dialog instance is shown again each time, with the texts set above.
        moreQrFragment.dialog.show();
    }
}
