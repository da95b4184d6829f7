package app.sensor;

import compat.NotificationBuilder;
import compat.NotificationExtender;

/**
 * Applies a fixed ticker, title, text and icon to a notification builder.
 */
public final class TitledNotificationExtender implements NotificationExtender {
    public final String ticker;
    public final String title;
    public final String text;
    public final int icon;

    public TitledNotificationExtender(String ticker, String title, String text, int icon) {
        this.ticker = ticker;
        this.title = title;
        this.text = text;
        this.icon = icon;
    }

    @Override
    public NotificationBuilder extend(NotificationBuilder builder) {
        // The ticker is set as given, while title and text go through toStyledText. The builder
        // passed in is changed and returned, not copied.
        builder.tickerText = ticker;
        builder.title = NotificationBuilder.toStyledText(title);
        builder.text = NotificationBuilder.toStyledText(text);
        builder.notification.icon = icon;

        return builder;
    }
}
