package com.mivorio.dev393814.app369183;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
    String message;
    final RssService service;

    public ToastRunnable(RssService service, String message) {
        this.service = service;
        this.message = message;
    }

    @Override
    public final void run() {
        // Run this on a thread that has a Looper.
        Toast.makeText(this.service, this.message, Toast.LENGTH_SHORT).show();
    }
}
