// Stand-in for RxFFmpeg (io.microshow.rxffmpeg), which no registry serves: no ffmpeg, so a command copies its input to its output unchanged.
package io.microshow.rxffmpeg;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    private RxFFmpegInvoke() {}

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /**
     * Runs the command on an io thread and reports on the main thread. With no ffmpeg the
     * input file (after -i) is copied as it is to the output file (the last argument).
     */
    public Flowable<RxFFmpegProgress> runCommandRxJava(String[] command) {
        return Flowable.<RxFFmpegProgress>create(emitter -> {
            String input = null;
            for (int i = 0; i + 1 < command.length; i++) if ("-i".equals(command[i])) input = command[i + 1];
            String output = command.length == 0 ? null : command[command.length - 1];
            if (input == null || output == null || output.equals(input)) {
                emitter.onError(new IllegalArgumentException("ffmpeg: no input or output file"));
                return;
            }
            long start = System.currentTimeMillis();
            try {
                File out = new File(output);
                if (out.getParentFile() != null) out.getParentFile().mkdirs();
                Files.copy(new File(input).toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                emitter.onError(new IOException("ffmpeg: " + e.getMessage(), e));
                return;
            }
            emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_PROGRESS, 100, System.currentTimeMillis() - start));
            emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_FINISH, 100, System.currentTimeMillis() - start));
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
