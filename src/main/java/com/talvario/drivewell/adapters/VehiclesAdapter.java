/*
 * Shows a list of vehicles, one row each, reusing row views through a ViewHolder stored as the
 * view's tag. For each row, getView builds a title from the field names in the vehicle_list_naming
 * array, then sets the prefix, body, link button and arrow according to whether the vehicle has a
 * tag MAC address and several boolean resources. It also binds the whole row to the details
 * listener. When registration editing is on, an edit button opens a dialog whose OK button writes
 * the typed text into vehicle.registration and passes the vehicle to the EditVehicleListener. Each
 * listener is optional: when it is null, the matching click does nothing.
 */
package com.talvario.drivewell.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.sdk.DefaultCoreEnv;
import com.talvario.sdk.TagStatusManager;
import com.talvario.sdk.types.Vehicle;

public class VehiclesAdapter extends ArrayAdapter<Vehicle> {

    /**
     * Called after OK in the edit dialog, with the vehicle already holding the new registration
     * text.
     */
    public interface EditVehicleListener {
        void onEdit(Vehicle v);
    }

    public interface VehicleDetailsClickListener {
        void onVehicleClick(Vehicle vehicle);
    }

    /**
     * Receives the vehicle's shortVehicleId, not the Vehicle itself.
     */
    public interface VehicleLinkTagClickListener {
        void onLinkTagClick(long vehicleId);
    }

    /**
     * Layout inflated for new rows; both constructors set vehicle_item, and being protected a
     * subclass may assign another.
     */
    protected int listItemResource;
    public EditVehicleListener listener;
    private VehicleLinkTagClickListener vehicleLinkTagClickListener;
    private VehicleDetailsClickListener vehicleDetailsClickListener;
    /**
     * Set only in the constructors; it decides the edit button's visibility, set once when a row
     * is inflated, and whether its click is bound on each bind.
     */
    private boolean isRegistrationEditable;

    public static class ViewHolder {
        TextView title;
        Button button;
        TextView body;
        TextView bodyPrefix;
        ImageView navigationImage;
        ImageButton editButton;
    }

    /**
     * Leaves the details and link-tag listeners null, so row clicks and link-button clicks are
     * ignored.
     */
    public VehiclesAdapter(Context context, EditVehicleListener listener, boolean isRegistrationEditable) {
        super(context, R.layout.vehicle_item);
        this.isRegistrationEditable = isRegistrationEditable;
        this.listener = listener;
        listItemResource = R.layout.vehicle_item;
    }

    public VehiclesAdapter(Context context, EditVehicleListener listener, VehicleDetailsClickListener vehicleDetailsClickListener, VehicleLinkTagClickListener vehicleLinkTagClickListener, boolean isRegistrationEditable) {
        super(context, R.layout.vehicle_item);
        this.isRegistrationEditable = isRegistrationEditable;
        this.vehicleDetailsClickListener = vehicleDetailsClickListener;
        this.vehicleLinkTagClickListener = vehicleLinkTagClickListener;
        this.listener = listener;
        listItemResource = R.layout.vehicle_item;
    }

    /**
     * Expects a non-null registration. Every "|" becomes a space, so "AB|123" shows as "AB 123";
     * text without "|" is returned as is.
     */
    private String filterRegistrationString(Vehicle vehicle) {
        return !vehicle.registration.isEmpty() && vehicle.registration.contains("|")
                ? vehicle.registration.replace("|", " ")
                : vehicle.registration;
    }

    /**
     * Shows the tag-link dialog. The inflated view is passed to the OK listener so it can later
     * read the EditText the user typed into; Cancel only dismisses.
     */
    public void editField(Context ctx, final Vehicle vehicle) {
        LayoutInflater factory = LayoutInflater.from(ctx);
        final View linkTagDialogView = factory.inflate(R.layout.vehicle_tag_link_dialog, null, false);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctx)
                .setTitle(R.string.tagLinkDialogTitle)
                .setView(linkTagDialogView)
                .setPositiveButton(R.string.OK, new VehicleEditClickListener(linkTagDialogView, this, vehicle))
                .setNegativeButton(R.string.Cancel, VehiclesAdapter::dismissEditDialog);
        AlertDialog fieldEditDialog = alertDialogBuilder.create();
        fieldEditDialog.show();
    }

    /**
     * Matches field against localized resource labels, so the entries of vehicle_list_naming must
     * be these same strings. An unrecognised name returns null and getVehicleTitle skips it.
     */
    public String getVehicleField(final Vehicle vehicle, String field) {
        Resources res = getContext().getResources();
        if (field.equals(res.getString(R.string.vehicle_nickname))) {
            return vehicle.nickname;
        } else if (field.equals(res.getString(R.string.vehicle_make))) {
            return vehicle.make;
        } else if (field.equals(res.getString(R.string.vehicle_model))) {
            return vehicle.model;
        } else if (field.equals(res.getString(R.string.vehicle_policyNumber))) {
            return vehicle.policyNumber;
        } else if (field.equals(res.getString(R.string.vehicle_vehicle_id))) {
            return vehicle.vehicleId;
        } else if (field.equals(res.getString(R.string.vehicle_vin))) {
            return vehicle.vin;
        } else if (field.equals(res.getString(R.string.licence_plate))) {
            return filterRegistrationString(vehicle);
        } else {
            return null;
        }
    }

    /**
     * Joins the non-null values in array order, each followed by a space. Example: names for make
     * and model with "Ford" and "Focus" give "Ford Focus " with a trailing space. A null field
     * value, such as a missing nickname, is left out.
     */
    public String getVehicleTitle(final Vehicle vehicle) {
        String[] fields = getContext().getResources().getStringArray(R.array.vehicle_list_naming);
        StringBuilder sb = new StringBuilder();
        for (String field : fields) {
            String value = getVehicleField(vehicle, field);
            if (value != null) {
                sb.append(value).append(" ");
            }
        }
        return sb.toString();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder vh;
        Context ctx = parent.getContext();
        // New row: inflate, look up the child views once and keep them in the tag, so recycled
        // rows skip findViewById.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(ctx);
            view = inflater.inflate(listItemResource, null);
            vh = new ViewHolder();
            vh.title = (TextView) view.findViewById(R.id.title);
            // Set only on freshly inflated rows; recycled rows keep the style they already have.
            vh.title.setTypeface(null, ctx.getResources().getInteger(R.integer.vehicleTitleTypefaceStyle));
            vh.body = (TextView) view.findViewById(R.id.body);
            vh.button = (Button) view.findViewById(R.id.link_button);
            vh.navigationImage = (ImageView) view.findViewById(R.id.more_navigate_arrow);
            vh.bodyPrefix = (TextView) view.findViewById(R.id.body_prefix);
            vh.editButton = (ImageButton) view.findViewById(R.id.editButton);
            // Visibility needs setting only at inflation because the flag never changes after
            // construction.
            if (isRegistrationEditable) {
                vh.editButton.setVisibility(View.VISIBLE);
            } else {
                vh.editButton.setVisibility(View.GONE);
            }
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        // Bound on every call so a recycled row edits the vehicle it currently shows
        if (isRegistrationEditable) {
            final ViewHolder holder = vh;
            // position is captured, but getItem runs at click time, and editField then receives
            // that vehicle.
            vh.editButton.setOnClickListener(view1 -> editField(holder.title.getContext(), getItem(position)));
        }

        Vehicle vehicle = getItem(position);
        String title = getVehicleTitle(vehicle);
        vh.title.setText(title);

        setBodyTextAndUpdateClickListener(ctx, vehicle, vh.button, vh.navigationImage, vh.body, vh.bodyPrefix);
        // Rebound on every call so a recycled row opens details for the vehicle it now shows.
        updateCellClickListener(ctx, vehicle, view);

        return view;
    }

    /**
     * Three states: tag linked; no tag with showVehicleVinForUnlinkedVehicle on; neither. Each
     * branch sets the visibility of all four views, because a recycled row would otherwise keep
     * the previous vehicle's layout.
     */
    public void setBodyTextAndUpdateClickListener(Context ctx, Vehicle vehicle, Button button, ImageView navigationImage, TextView body, TextView bodyPrefix) {
        if (vehicle.tagMacAddress != null) {
            // A new DefaultCoreEnv and TagStatusManager lookup happen on every bind. The prefix
            // gets the connected colour only on an exact String.equals match, so "AA:BB" against
            // "aa:bb" counts as disconnected.
            if (ctx.getResources().getBoolean(R.bool.highlightConnectedVehicle)) {
                DefaultCoreEnv env = new DefaultCoreEnv(ctx);
                TagStatusManager manager = TagStatusManager.get(env);
                String connectedTagMacAddress = manager.getConnectedTagMacAddress();
                if ((connectedTagMacAddress != null) && connectedTagMacAddress.equals(vehicle.tagMacAddress)) {
                    bodyPrefix.setTextColor(ctx.getResources().getColor(R.color.vehicle_list_item_prefix_connected_color));
                } else {
                    bodyPrefix.setTextColor(ctx.getResources().getColor(R.color.vehicle_list_item_prefix_disconnected_color));
                }
            } else {
                bodyPrefix.setTextColor(ctx.getResources().getColor(R.color.vehicle_list_item_prefix_disconnected_color));
            }
            bodyPrefix.setText(R.string.vehicle_tag_mac_item_prefix);
            body.setVisibility(View.VISIBLE);
            body.setText(vehicle.tagMacAddress);
            // INVISIBLE keeps the button's space in the layout, unlike GONE.
            button.setVisibility(View.INVISIBLE);
            navigationImage.setVisibility(View.VISIBLE);
            bodyPrefix.setVisibility(View.VISIBLE);
        } else if (ctx.getResources().getBoolean(R.bool.showVehicleVinForUnlinkedVehicle)) {
            body.setVisibility(View.VISIBLE);
            body.setText(vehicle.vin);
            bodyPrefix.setVisibility(View.VISIBLE);
            bodyPrefix.setText(R.string.vehicle_list_item_vin_prefix);
            bodyPrefix.setTextColor(ctx.getResources().getColor(R.color.vehicle_list_item_prefix_disconnected_color));
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(v -> dispatchButtonLinkTagClick(v, VehiclesAdapter.this, vehicle));
            navigationImage.setVisibility(View.GONE);
        } else {
            bodyPrefix.setVisibility(View.GONE);
            body.setVisibility(View.GONE);
            // This flag chooses between showing the link button or the arrow. The click listener
            // is set either way, but an invisible button receives no clicks.
            if (ctx.getResources().getBoolean(R.bool.showTagLinkFlowInVehiclesScreen)) {
                button.setVisibility(View.VISIBLE);
                navigationImage.setVisibility(View.GONE);
            } else {
                button.setVisibility(View.INVISIBLE);
                navigationImage.setVisibility(View.VISIBLE);
            }
            button.setOnClickListener(v -> dispatchBodyLinkTagClick(v, VehiclesAdapter.this, vehicle));
        }
    }

    /**
     * Forwards the vehicle's shortVehicleId when a link-tag listener is set; otherwise the click
     * is ignored.
     */
    public static void dispatchButtonLinkTagClick(View v, VehiclesAdapter adapter, Vehicle vehicle) {
        if (adapter.vehicleLinkTagClickListener != null) {
            adapter.vehicleLinkTagClickListener.onLinkTagClick(vehicle.shortVehicleId);
        }
    }

    /**
     * Same behaviour as dispatchButtonLinkTagClick: the shortVehicleId goes to the listener if
     * there is one.
     */
    public static void dispatchBodyLinkTagClick(View v, VehiclesAdapter adapter, Vehicle vehicle) {
        if (adapter.vehicleLinkTagClickListener != null) {
            adapter.vehicleLinkTagClickListener.onLinkTagClick(vehicle.shortVehicleId);
        }
    }

    public void updateCellClickListener(Context ctx, Vehicle vehicle, View view) {
        view.setOnClickListener(v -> dispatchVehicleClick(v, VehiclesAdapter.this, vehicle));
    }

    /**
     * The vehicle comes from the listener bound in updateCellClickListener, so it is the one the
     * row showed when it was last bound.
     */
    public static void dispatchVehicleClick(View v, VehiclesAdapter adapter, Vehicle vehicle) {
        if (adapter.vehicleDetailsClickListener != null) {
            adapter.vehicleDetailsClickListener.onVehicleClick(vehicle);
        }
    }

    /**
     * The button index is ignored. DialogClickDispatcher case 2 also routes here.
     */
    public static void dismissEditDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Writes the raw EditText content into vehicle.registration in place, with no "|" conversion;
     * empty input stores an empty string. Because getView passes the adapter's own item, the row's
     * data changes, but the shown title updates only when the row is next bound.
     */
    public static void confirmFieldEdit(VehiclesAdapter adapter, final View dialogView, final Vehicle vehicle, DialogInterface dialog, int which) {
        EditText et = (EditText) dialogView.findViewById(R.id.tagLinkDialogEditText);
        vehicle.registration = et.getText().toString();
        if (adapter.listener != null) {
            adapter.listener.onEdit(vehicle);
        }
        // Dismissal happens whether or not a listener was notified.
        dialog.dismiss();
    }

}
