/*
 * BiddingDataCallback that turns each result into one g2_2 record and adds it to the shared
 * ArrayBlockingQueue. Both paths fill the record with the request's d() and c() values and e4_2.a
 * of the factory; a success sets the data map and leaves the error null, a failure the opposite.
 */
package app.rewarded2;

import com.ironsource.c2_2;
import com.ironsource.e4_2;
import com.ironsource.g2_2;
import com.ironsource.mediationsdk.bidding.BiddingDataCallback;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import org.jetbrains.annotations.NotNull;

public final class BiddingResultCollector implements BiddingDataCallback {

    public final c2_2 adRequest;

    public final e4_2 tokenFactory;

    public final BlockingQueue queue;

    public BiddingResultCollector(c2_2 adRequest, e4_2 tokenFactory, ArrayBlockingQueue queue) {
        this.adRequest = adRequest;
        this.tokenFactory = tokenFactory;
        this.queue = queue;
    }

    @Override
    public void onFailure(@NotNull String error) {
        c2_2 req = this.adRequest;
        g2_2 failure = new g2_2(req.d(), req.c(), null, e4_2.a(this.tokenFactory), error);
        // add throws IllegalStateException rather than waiting when the bounded queue is full,
        // here and in onSuccess.
        this.queue.add(failure);
    }

    @Override
    public void onSuccess(@NotNull Map<String, Object> biddingData) {
        c2_2 req = this.adRequest;
        g2_2 success = new g2_2(req.d(), req.c(), biddingData, e4_2.a(this.tokenFactory), null);
        this.queue.add(success);
    }
}
