package task;

/**
 * Callbacks of a background task, delivered on the main thread.
 */
public class AsyncTaskCallbacks {

    public interface ResultListener<T> {
        void onPostExecute(T result);

        void onTaskCancelled();
    }
}
