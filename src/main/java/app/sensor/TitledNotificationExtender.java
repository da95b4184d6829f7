/*
 * A NotificationCompat.Extender that writes a fixed ticker, title, text and small icon onto the
 * Builder it is given. It returns that same builder, so calls can chain.
 */
package app.sensor;

import androidx.core.app.NotificationCompat.Builder;
import androidx.core.app.NotificationCompat.Extender;
public final class TitledNotificationExtender implements Extender {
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
    public Builder extend(Builder builder) {
        builder.tickerText = ticker;
        // Title and text pass through Builder.toStyledText, while the ticker is assigned as given.
        // Any Builder setter called after extend can overwrite these four values.
        builder.title = Builder.toStyledText(title);
        builder.text = Builder.toStyledText(text);
        builder.notification.icon = icon;

        return builder;
    }
}
