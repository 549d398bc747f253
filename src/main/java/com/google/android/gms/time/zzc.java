/*
 * Serves as two callbacks that share one stored Context. As a task continuation, it turns a
 * successful result into a completed task holding an adapter whose callbacks run on the main
 * thread. As an emoji metadata loader, it hands loading to a short-lived single background thread.
 */
package com.google.android.gms.time;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import androidx.core.content.ContextCompat$Api28Impl;
import androidx.core.os.ExecutorCompat$HandlerExecutor;
import androidx.emoji2.text.EmojiCompat$MetadataRepoLoader;
import androidx.media3.common.util.Util$$ExternalSyntheticLambda4;
import androidx.work.WorkerKt$$ExternalSyntheticLambda2;

import com.google.android.gms.internal.time.zzax;
import com.google.android.gms.internal.time.zzbm;
import com.google.android.gms.internal.time.zzbt;
import com.google.android.gms.internal.time.zzby;
import com.google.android.gms.internal.time.zzcb;
import com.google.android.gms.internal.time.zzcw;
import com.google.android.gms.internal.time.zzs;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import ir.tapsell.sdk.tpslak;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.TuplesKt;

public final class zzc implements EmojiCompat$MetadataRepoLoader, Continuation {
    public final Context zza;

    /**
     * The boolean is ignored, and the context is stored exactly as given, unlike the one-argument
     * constructor.
     */
    public zzc(Context context, boolean z) {
        this.zza = context;
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        if (task.isSuccessful()) {
            zzax result = (zzax) task.getResult();
            zzby wrapped = new zzby(result);
            // On API 28 and above the platform main executor is used. Older versions get an
            // equivalent executor that posts to a Handler on the main looper. Either way,
            // callbacks reach the main thread.
            Executor executor = Build.VERSION.SDK_INT >= 28 ? ContextCompat$Api28Impl.getMainExecutor(this.zza) : new ExecutorCompat$HandlerExecutor(new Handler(this.zza.getMainLooper()), 0);
            // The main-thread executor is tagged with a named zzcb before the wrapped result is
            // combined with a tpslak built from the same context.
            zzbm combined = new zzbm(new zzbt(wrapped, new zzs(executor, new zzcb("TrustedTimeClientAdapter"), 0)), new tpslak(this.zza, 13));
            return Tasks.forResult(combined);
        }
        // A failed or cancelled task is passed to zzcw.zza instead of being wrapped.
        return zzcw.zza(task);
    }

    public zzc(Context context) {
        // Only the application context is kept, so the loader does not hold a shorter-lived
        // context.
        this.zza = context.getApplicationContext();
    }

    @Override // androidx.emoji2.text.EmojiCompat$MetadataRepoLoader
    public void load(TuplesKt callback) {
        Util$$ExternalSyntheticLambda4 threadFactory = new Util$$ExternalSyntheticLambda4("EmojiCompatInitializer", 1);
        // The pool has zero core threads, at most one thread and an unbounded queue. Work
        // therefore runs one item at a time, and an idle thread ends after 15 seconds.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        // The task receives this loader, the callback and the pool itself.
        threadPoolExecutor.execute(new WorkerKt$$ExternalSyntheticLambda2(this, 1, callback, threadPoolExecutor));
    }
}
