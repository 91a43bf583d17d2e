package app.theme.beautiful.coral.sky.bicycleandweekend;

import android.appwidget.*;
import android.content.Context;
import android.text.format.DateFormat;

import java.util.Date;

public class SecondaryWidgetProvider extends AppWidgetProvider {

	public static void update(Context context) {
		String time = DateFormat.getTimeFormat(context).format(new Date());
		PrimaryWidgetProvider.draw(context, SecondaryWidgetProvider.class, time);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager manager, int[] ids) { WidgetUpdateService.startWorker(context); }
}
