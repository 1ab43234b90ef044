/*
 * Static helpers used across the library, covering screen and network checks, dialogs, intents for
 * mail, links, the store and sharing, unit conversions, date labels, locale switching and package
 * info. The methods hold no state. A few call one another: the network check shows its error
 * through showLinkifiedDialog, which builds on createDialog. openUrl filters input through
 * isValidString, and rateApp goes through openAppInStore. ApiClient relies on joinStrings,
 * getVersionCode, getSimCountryCode and getAndroidId.
 */
package com.dallelor.commonLibs.storage;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AppUtils {
    public static int[] getScreenSize(Context context) {
        // Index 0 holds the width and index 1 the height, both in pixels.
        int size[] = new int[2];
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        size[0] = displayMetrics.widthPixels;
        size[1] = displayMetrics.heightPixels;

        return size;
    }

    public static boolean checkNetworkOrShowError(Context context) {
        if (!isNetworkConnected(context)) {
            // The dialog is already shown when setCancelable runs, so the message appears before
            // the back key is disabled. It offers only an Ok button with no listener.
            Dialog confirmDialog = showLinkifiedDialog(context, null, "No Network connection, please check again", null);
            confirmDialog.setCancelable(false);

            return false;
        } else {
            return true;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        // No active network gives null here, which counts as not connected.
        if (mNetworkInfo != null) {
            return mNetworkInfo.isConnected();
        }
        return false;
    }

    public static void enterImmersiveMode(Activity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Below API 16 both mode methods do nothing.
            context.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    public static void exitImmersiveMode(Activity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // This replaces the whole visibility flag set, so it clears the fullscreen flag set by
            // enterImmersiveMode.
            context.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    public static void sendEmail(Context context, String recipient, String title, String body) {

        Intent i = new Intent(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{recipient});
        i.putExtra(Intent.EXTRA_SUBJECT, title);
        i.putExtra(Intent.EXTRA_TEXT, body);
        // Every mail also carries a fixed CC address; the chooser lets the user pick the mail app.
        i.putExtra(Intent.EXTRA_CC, new String[]{"contact@mail.example"});

        i.setType("text/html");
        context.startActivity(Intent.createChooser(i, "Send mail"));
    }

    public static ArrayList<View> findViewsByTag(ViewGroup root, String tag) {
        ArrayList<View> views = new ArrayList<>();
        final int childCount = root.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = root.getChildAt(i);
            // The search is depth-first, and a group's matching descendants are added before the
            // group itself. A group G tagged "x" that holds a view V tagged "x" yields [V, G].
            if (child instanceof ViewGroup) {
                views.addAll(findViewsByTag((ViewGroup) child, tag));
            }

            final Object tagObj = child.getTag();
            // The tag is compared with equals, so only tags equal to the given String match.
            if (tagObj != null && tagObj.equals(tag)) {
                views.add(child);
            }

        }
        return views;
    }

    public static Integer dpToPx(float dp, Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5.
        return (int) (dp * scale + 0.5f);
    }

    public static String formatDate(Date date, String format) {
        // Locale.US keeps month and day names in English whatever the device language is.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        return sdf.format(date);
    }


    public static void setAppLocale(Context context, String localeCodeStr) {
        // Lower-casing turns "EN" into "en"; the Locale built from it carries a language only,
        // with no country.
        localeCodeStr = localeCodeStr.toLowerCase();
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        Locale locale = new Locale(localeCodeStr);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            config.setLocale(locale);
        else
            config.locale = locale;

        // The context's own resources take the locale; a new configuration context would be
        // thrown away here.
        resources.updateConfiguration(config, null);
    }

    public static boolean isValidString(String value) {
        // A null value, an empty or whitespace-only value, or exactly "null" in any case is
        // rejected. Because the "null" check does not trim, " null" still passes.
        return (value != null && !value.trim().equals("") && !value.toLowerCase().equals("null"));
    }

    public static Dialog createDialog(Context context, String title, String message, DialogInterface.OnClickListener onClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        // The message is parsed as HTML. A null message becomes an empty one, which keeps the
        // message view present for showLinkifiedDialog.
        if (message != null) {
            builder.setMessage(Html.fromHtml(message));
        } else {
            builder.setMessage("");
        }
        builder.setPositiveButton("Ok", onClick);

        return builder.create();
    }

    public static Dialog showLinkifiedDialog(Context context, String title, String message, DialogInterface.OnClickListener onClick) {
        Dialog dialog = createDialog(context, title, message, onClick);
        // The dialog is shown before the lookup because its message view exists only after the
        // dialog is built on show. If linkifying throws, the dialog is still returned.
        dialog.show();
        try {
            TextView view = dialog.findViewById(android.R.id.message);
            Linkify.addLinks(view, Linkify.ALL);
        } catch (Exception e) {
        }
        return dialog;
    }

    public static Dialog showConfirmDialog(Context context, String title, String message, String textYes, String textNo, String textCancel, DialogInterface.OnClickListener onClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // All buttons share one listener, which tells them apart by the which argument it
        // receives. The neutral button appears only when textCancel is not null.
        builder.setPositiveButton(textYes, onClick);
        // The dialog closes only through a button, since both the back key and outside touches are
        // disabled.
        builder.setCancelable(false);
        builder.setNegativeButton(textNo, onClick);
        if (textCancel != null)
            builder.setNeutralButton(textCancel, onClick);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    public static String getSimCountryCode(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getSimCountryIso();
    }

    public static void openUrl(Context context, String url) {
        if (AppUtils.isValidString(url)) {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url)));
        }
    }

    public static void openAppInStore(Context context, String packageName) {
        try {
            // It tries the market: scheme first and falls back to the web store page only when no
            // activity handles it. Other exceptions are only printed.
            Intent marketLaunch = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            marketLaunch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(marketLaunch);

        } catch (android.content.ActivityNotFoundException anfe) {

            Intent marketLaunch = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + packageName));
            marketLaunch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(marketLaunch);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public static long getVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Returns -1 if the package info cannot be found; the int versionCode is widened to long.
        long ver = -1;
        try {
            ver = packageManager.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ver;
    }

    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Returns an empty string if the package info cannot be found.
        String ver = "";
        try {
            ver = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ver;
    }

    public static void rateApp(Context context) {
        openAppInStore(context, context.getPackageName());
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static void shareApp(Activity activity) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(sendIntent, "Choose one"));
    }


    /**
     * This scales by the screen's physical horizontal dpi rather than its density bucket: xdpi 320
     * and 10 dp give 10 × (320 / 160) = 20 pixels.
     */
    public static int dpToPixelsXdpi(Context context, int dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float xdpi = metrics.xdpi;
        return Math.round(dp * (xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    public static String formatRelativeDay(long dateTime) {
        Calendar calDate = Calendar.getInstance();
        calDate.setTimeInMillis(dateTime);
        Calendar calNow = Calendar.getInstance();
        boolean sameYear = calNow.get(Calendar.YEAR) == calDate.get(Calendar.YEAR);
        // Today, yesterday and tomorrow are matched by day-of-year within one calendar year. Dec
        // 31 seen on Jan 1 is in another year, so it falls through to the full dd/MMM/yyyy form.
        if (sameYear && calNow.get(Calendar.DAY_OF_YEAR) == calDate.get(Calendar.DAY_OF_YEAR)
                ) {
            return "Today";
        } else if (sameYear && calNow.get(Calendar.DAY_OF_YEAR) - calDate.get(Calendar.DAY_OF_YEAR) == 1) {
            return "Yesterday";
        } else if (sameYear && calNow.get(Calendar.DAY_OF_YEAR) - calDate.get(Calendar.DAY_OF_YEAR) == -1) {
            return "Tomorrow";
        } else if (calNow.get(Calendar.YEAR) == calDate.get(Calendar.YEAR)) {
            if (calDate.after(calNow)) {
                return DateFormat.format("EEEE, d/MMM", calDate).toString();
            } else {
                return DateFormat.format("d/MMM", calDate).toString();
            }
        } else {
            return DateFormat.format("dd/MMM/yyyy", calDate).toString();
        }
    }

    public static boolean isLandscape(Context mContext) {
        return mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Concatenates the parts with no separator, so {"ab", "cd"} gives "abcd".
     */
    public static String joinStrings(String a[]) {
        return TextUtils.join("", a);
    }

    public static boolean isMediaUri(Uri uri) {
        boolean result = false;
        if (uri != null) {
            String lastSegment = uri.getLastPathSegment();
            if (lastSegment != null) {
                lastSegment = lastSegment.toLowerCase();
                // The match is a substring test on the lower-cased last segment, so "CLIP.MP4"
                // matches and so does "a.mp4x". A null URI or a URI without path segments gives
                // false.
                result = lastSegment.contains(".m3u8")
                        || lastSegment.contains(".mp3")
                        || lastSegment.contains(".mp4")
                        || lastSegment.contains(".mpd");
            }
        }
        return result;
    }


}
