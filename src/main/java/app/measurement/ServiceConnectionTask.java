/*
 * Finishes binding to the measurement service from a posted Runnable. Under the ServiceConnection
 * lock it clears the connecting flag. Unless the connector is already connected, it then stores
 * the service on the connector, completes the bind and schedules tasks. Both kinds do the same
 * handoff at different log levels, and only kinds other than 0 also shut down the connector's
 * executor afterwards.
 */
package app.measurement;

import java.util.concurrent.ExecutorService;

public final class ServiceConnectionTask implements Runnable {
    public final IMeasurementService service;
    public final int kind;
    public final ServiceConnection connection;

    public ServiceConnectionTask(ServiceConnection serviceConnection, IMeasurementService iMeasurementService, int kind) {
        this.kind = kind;
        this.service = iMeasurementService;
        this.connection = serviceConnection;
    }

    private final void onServiceConnected() {
        ServiceConnection connection = this.connection;
        // The flag is cleared even when the connector is already connected, so a second callback
        // only ends the connecting state and keeps the existing service.
        synchronized (connection) {
            connection.connecting = false;
            ServiceConnector connector = connection.connector;
            if (!connector.isConnected()) {
                Logger2 logger2 = ((AppContext)connector.handler).logger;
                AppContext.requireLogger(logger2);
                logger2.debugLog.log("Connected to service");
                IMeasurementService measurementServiceVar = this.service;
                connector.ensureThread();
                // The service is stored before bindComplete and scheduleTasks run, so both see it
                // already set on the connector.
                connector.service = measurementServiceVar;
                connector.bindComplete();
                connector.scheduleTasks();
            }
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                onServiceConnected();
                break;
            default:
                ServiceConnection connection = this.connection;
                synchronized (connection) {
                    connection.connecting = false;
                    ServiceConnector connector = connection.connector;
                    if (!connector.isConnected()) {
                        Logger2 logger2 = ((AppContext)connector.handler).logger;
                        AppContext.requireLogger(logger2);
                        logger2.infoLog.log("Connected to remote service");
                        IMeasurementService measurementServiceVar = this.service;
                        connector.ensureThread();
                        connector.service = measurementServiceVar;
                        connector.bindComplete();
                        connector.scheduleTasks();
                    }
                }
                // Shut down and drop the connector's executor.
                ServiceConnector connector = this.connection.connector;
                ExecutorService scheduledExecutorService = connector.executor;
                // The executor may already be null, in which case nothing is shut down.
                // shutdownNow runs outside the connection lock.
                if (scheduledExecutorService != null) {
                    scheduledExecutorService.shutdownNow();
                    connector.executor = null;
                }
                break;
        }
    }
}
