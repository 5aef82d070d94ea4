/*
 * Keeps one shared list of selected path strings for the process and tells a single registered
 * listener about changes. setSelectedPaths replaces the list and always notifies. removeAt and
 * removePath notify only when they actually remove an entry.
 */
package app.media;

import java.util.ArrayList;
import java.util.List;

public class SelectionManager {
    public static SelectionManager instance;
    /**
     * setSelectedPaths stores a copy and getSelectedPaths returns a copy, so callers cannot change
     * this list through those methods.
     */
    public List<String> selectedPaths = new ArrayList<>();
    public SelectionListener listener;

    public interface SelectionListener {
        void onChanged();
    }

    /**
     * The instance is created on the first call. The synchronized block re-checks for null so that
     * two threads racing here do not both create one.
     */
    public static SelectionManager getInstance() {
        if (instance == null) {
            synchronized (SelectionManager.class) {
                if (instance == null) {
                    instance = new SelectionManager();
                }
            }
        }
        return instance;
    }

    public void setSelectedPaths(List<String> paths) {
        if (paths == null) {
            this.selectedPaths = new ArrayList<>();
        } else {
            this.selectedPaths = new ArrayList<>(paths);
        }
        notifyListener();
    }

    public List<String> getSelectedPaths() {
        return new ArrayList<>(selectedPaths);
    }

    public int getSelectedCount() {
        return selectedPaths != null ? selectedPaths.size() : 0;
    }

    public boolean hasSelection() {
        return selectedPaths != null && !selectedPaths.isEmpty();
    }

    public void removeAt(int position) {
        if (position >= 0 && position < selectedPaths.size()) {
            // This removes by index. An out-of-range position is ignored silently, with no
            // notification.
            selectedPaths.remove(position);
            notifyListener();
        }
    }

    public void removePath(String pathToRemove) {
        if (pathToRemove != null && selectedPaths.contains(pathToRemove)) {
            // remove(Object) drops only the first equal entry, so duplicates survive. For example,
            // ["a","b","a"] becomes ["b","a"].
            selectedPaths.remove(pathToRemove);
            notifyListener();
        }
    }

    /**
     * Only one listener is held: a new one replaces the previous one, and null stops
     * notifications.
     */
    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public final void notifyListener() {
        if (listener != null) {
            // onChanged runs synchronously on the thread that made the change.
            listener.onChanged();
        }
    }
}
