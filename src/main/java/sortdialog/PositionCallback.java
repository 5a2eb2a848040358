/*
 * Serves as a small callback whose meaning depends on kind and on the type of target. As a
 * Callback, kind 0 scrolls a RecyclerView straight to the position, while any other kind treats
 * target as a GridLayoutManager and scrolls only when the position is off-screen. As a Selectable,
 * it treats position as an app widget id. It fills in a missing calendar widget config or
 * re-resolves the theme of an existing one, caches the result in the provider's shared map and
 * forwards it to the target.
 */
package sortdialog;

import app.background.DispatchRunnable;

import app.notes.DbRestore;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsavo.renvovo.Selectable;
import com.melsavo.renvovo.Callback;
import com.melsavo.renvovo.widget.CalendarAppWidgetProvider;

import java.util.concurrent.ConcurrentHashMap;

import app.model.CalendarWidgetConfig;
import app.backup.BackupHelper;
import app.demo.ShopHelper;

public final class PositionCallback implements Callback, Selectable {
   public final int kind;
   public final int position;
   public final Object target;

   public PositionCallback(int position, RecyclerView recyclerView) {
      super();
      this.kind = 0;
      this.target = recyclerView;
      this.position = position;
   }

   @Override
   public void call() {
      switch(this.kind) {
         case 0:
            ((RecyclerView)this.target).scrollToPosition(this.position);
            break;
         default:
            LinearLayoutManager layoutManager = (GridLayoutManager)this.target;
            int firstVisible = layoutManager.findFirstVisibleItemPosition();
            int position = this.position;
            // Scrolls only when the item is outside the visible range; for example, with items 3
            // to 8 visible, position 5 leaves the list still and position 10 scrolls.
            if (position < firstVisible || position > layoutManager.findLastVisibleItemPosition()) {
               layoutManager.scrollToPosition(position);
            }
      }

   }

   @Override
   public void accept(Object result) {
      CalendarWidgetConfig config = (CalendarWidgetConfig)result;
      int appWidgetId = this.position;
      // A null result gets a default config for today, which is saved on the background executor;
      // the method doesn't wait for the save before caching and forwarding it.
      if (config == null) {
         config = CalendarAppWidgetProvider.createTodayConfig(appWidgetId);
         RenvoVoRoomDatabase repository = RenvoVoRoomDatabase.getInstance();
         repository.getClass();
         DispatchRunnable task = new DispatchRunnable(repository, 11, config);
         DbRestore.executor.execute(task);
      } else {
         ConcurrentHashMap configs = CalendarAppWidgetProvider.widgetConfigs;
         config.setTheme(BackupHelper.resolveNightTheme(ShopHelper.resolveTheme(config.getTheme())));
      }

      // Cached before forwarding, so anything the target triggers already finds this config in
      // widgetConfigs.
      CalendarAppWidgetProvider.widgetConfigs.put(appWidgetId, config);
      ((Selectable)this.target).accept(config);
   }

   public PositionCallback(int position, int kind, Object target) {
      this.kind = kind;
      this.position = position;
      this.target = target;
   }
}
