/*
 * WorkManager task whose doWork returns success at once without doing any work, so each scheduled
 * run is recorded as succeeded.
 */
package ke.co.inclusion.songbook.work;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class SQliteWorker extends Worker {

    private Context _context;

    public SQliteWorker(Context context, WorkerParameters params) {
        super(context, params);
        _context = context;

    }

    @Override
    public Result doWork() {
        // Indicate whether the task finished successfully with the Result
        return Result.success();
    }
}
