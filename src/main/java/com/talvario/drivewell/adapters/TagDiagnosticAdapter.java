/*
 * Binds each TagSummary in the adapter's list to a row of tag_diagnostic_item_layout, keeping a
 * ViewHolder in the row's tag so the findViewById lookups run only when a row is first inflated.
 * getView colours the MAC by connection state. For tags with a positive connection count it fills
 * in version, battery, connection, trip and blacklist details; for any other tag it shows an
 * activation message and clears those fields. Every row shows the last connection time, formatted
 * with a short date-time format fixed at construction.
 */
package com.talvario.drivewell.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talvario.drivewell.R;
import com.talvario.sdk.types.TagSummary;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class TagDiagnosticAdapter extends ArrayAdapter<TagSummary> {
    final Context mContext;
    final LayoutInflater mInflater;
    final DateFormat mDateTimeFormatter;

    /**
     * Holds the row's text views; one instance is made per inflated row and travels with that row
     * when it is reused for other positions.
     */
    static public class ViewHolder {
        TextView mac;
        TextView version;
        TextView battery;
        TextView tripCount;
        TextView connectionCount;
        TextView time;
        TextView blacklistState;
        TextView connectionCountKey;
        TextView batteryKey;
        TextView tripCountKey;
    }

    public TagDiagnosticAdapter(Context context) {
        super(context, R.layout.tag_diagnostic_item_layout);
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        // Built once and shared by every row; the default locale is read only here, so this
        // formatter does not follow later locale changes.
        mDateTimeFormatter = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault());
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.tag_diagnostic_item_layout, null);
            holder = new ViewHolder();
            holder.mac = (TextView) convertView.findViewById(R.id.tagMac);
            holder.version = (TextView) convertView.findViewById(R.id.tagVersion);
            holder.battery = (TextView) convertView.findViewById(R.id.tagBattery);
            holder.tripCount = (TextView) convertView.findViewById(R.id.tagTrips);
            holder.time = (TextView) convertView.findViewById(R.id.tagTime);
            holder.connectionCount = (TextView) convertView.findViewById(R.id.tagConnections);
            holder.blacklistState = (TextView) convertView.findViewById(R.id.tagBlacklistState);

            holder.connectionCountKey = (TextView) convertView.findViewById(R.id.tagConnectionsKey);
            holder.batteryKey = (TextView) convertView.findViewById(R.id.tagBatteryKey);
            holder.tripCountKey = (TextView) convertView.findViewById(R.id.tagTripsKey);

            convertView.setTag(holder);
        } else {
            // A recycled row keeps the holder set when it was inflated, so its views can be
            // rewritten directly.
            holder = (ViewHolder) convertView.getTag();
        }
        TagSummary summary = getItem(position);

        // Colour priority: a connected tag always gets the connected colour; a disconnected tag
        // with zero connections gets the pre-activation colour, and any other disconnected tag is
        // black.
        if (summary.isConnected) {
            holder.mac.setTextColor(ContextCompat.getColor(mContext, R.color.tag_connected));
        } else {
            if(summary.tagConnectionCount == 0) {
                holder.mac.setTextColor(ContextCompat.getColor(mContext, R.color.tag_pre_activation));
            }else{
                holder.mac.setTextColor(Color.BLACK);
            }
        }

        holder.mac.setText(summary.mac);
        if (summary.tagConnectionCount > 0) {
            // Example: hardware 1.2 and firmware 3.4 with beta 5 give "v 1.2 : 3.4b5"; with beta 0
            // the "b" suffix is left off. The hardware parts are cast to int so each prints as a
            // whole number.
            String ver = "v " + (int) summary.hardwareVersion.major + "." + (int) summary.hardwareVersion.minor + " : " + summary.firmwareVersion.major + "." + summary.firmwareVersion.minor;
            if (summary.firmwareVersion.beta != 0) {
                ver += "b" + summary.firmwareVersion.beta;
            }

            holder.version.setText(ver);
            // A negative battery level is shown as "-" rather than as the number.
            holder.battery.setText(summary.batteryLevel >= 0 ? String.valueOf(summary.batteryLevel) : "-");
            holder.connectionCount.setText(String.valueOf(summary.tagConnectionCount));
            // A trip count of zero or less leaves the field blank.
            if (summary.tripCount > 0) {
                holder.tripCount.setText(String.valueOf(summary.tripCount));
            } else {
                holder.tripCount.setText("");
            }
            String blacklistStateText;
            if (summary.isBlacklisted) {
                blacklistStateText = mContext.getResources().getString(R.string.tag_blacklist_state_true);
            } else {
                blacklistStateText = mContext.getResources().getString(R.string.tag_blacklist_state_false);
            }
            holder.blacklistState.setText(blacklistStateText);
        } else {
            // This branch covers connection counts of zero or below: zero shows the activating
            // text, and a negative count shows the activated text. Both branches set or clear
            // every detail field, so a reused row never shows values left over from its previous
            // tag.
            if (summary.tagConnectionCount == 0) {
                holder.version.setText(R.string.tag_activation_activating);
            } else {
                holder.version.setText(R.string.tag_activation_activated);
            }
            holder.battery.setText("");
            holder.connectionCount.setText("");
            holder.tripCount.setText("");
            holder.blacklistState.setText("");
        }
        // Set for every row, including tags with no connections; Date reads lastConnectionTs as
        // milliseconds since the epoch.
        holder.time.setText(mDateTimeFormatter.format(new Date(summary.lastConnectionTs)));
        return convertView;
    }
}
