/*
 * Packs many small, unrelated implementations into one class: the constructor that runs fixes
 * `kind` and `payload`, and each method casts `payload` to the type it needs. A method therefore
 * works only on an instance built with the matching payload. The consent methods share an
 * `EnumMap` from `ConsentType` to `ConsentSource`, and `toString` encodes it. The session methods
 * share a `SessionTracker`, and both `resumeSession` and `recordActivity` end in `startSession`.
 * The content-info methods share one builder, which `build` turns into a wrapper. The companion
 * creates and checks a fixed set of work-scheduling SQLite tables and routes ad loads to either
 * the calling thread or a background executor.
 */
package app.bridge

import android.app.Activity
import android.app.ActivityManager
import android.content.ClipData
import android.content.ContentProviderClient
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.ContentInfo

import androidx.activity.result.c_2
import androidx.fragment.app.e0_2
import androidx.fragment.app.h0
import androidx.fragment.app.s0_2

import adconfig.AdConfig
import adexec.AdExecutors
import adload.LoadCallback
import admob.AdRequestInfo
import adsdk.AdRequestFactory

import backend.Backend

import callbacks.CancelListener

import com.easy.currency.extra.androary.CurrencyConverter
import com.easy.currency.extra.androary.R
import com.google.android.gms.internal.ads.ds1
import com.google.android.gms.internal.ads.ns
import com.google.android.gms.internal.ads.tj
import com.google.android.gms.internal.ads.uk
import com.google.android.gms.internal.ads.z51
import com.google.android.gms.internal.consent_sdk.v_2
import com.google.android.gms.internal.measurement.AppState

import common.Checks
import common.SchemaCheck

import compat.ContentBuilder
import compat.ContentInfoWrapper

import app.webview.feature.DelegatingHandler

import core.FixedNode
import core.Node
import core.OffsetNode
import core.OffsetSource
import core.TimeSource

import crash.CrashController
import crash.TaskUtils
import crash.UncaughtExceptionTask

import flow.FlowSink
import flow.ValueFlow

import flowsupport.SafeSink

import fonts.FontQuery

import inject.InstanceFactory
import inject.InstanceProvider

import listeners.MenuActionHandler

import lookup.ValueProvider
import lookup.ValueSource

import measurement.CloseHelper
import measurement.ConsentSource
import measurement.ConsentType
import measurement.DefaultTransform
import measurement.EventRecorder
import measurement.MeasurementComponent
import measurement.MeasurementService
import measurement.SessionTracker
import measurement.VersionedTransform

import menu.OptionItem
import menu.OptionsMenu

import modules.BindingProvider

import schema.TableColumn
import schema.TableForeignKey
import schema.TableIndex
import schema.TableSchema

import services.BackendClient
import services.ServiceCore
import services.ServiceWrapper

import settings.Settings
import settings.SettingsTransform

import setup.Initializer

import sqlite.SqlDatabase

import taskutil.TaskCombiner

import tasks.PendingTask
import tasks.TaskContinuation

import util.AsyncResult
import util.Drawables
import util.Threads

import widget.ScrollCallbacks

import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.EnumMap
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.coroutines.coroutineContext

import org.json.JSONException
import org.json.JSONObject

/**
 * Shared implementation of several small callbacks and helpers; [kind] selects which one an instance stands for.
 */
public class MultiTypeDelegate : c_2, FontQuery, InstanceProvider, z51, ValueSource, CancelListener,
    TaskContinuation, ValueFlow, ScrollCallbacks, ContentBuilder {

    /**
     * Selects which behaviour this instance stands for. `get()` and `toString()` branch on it, and
     * every constructor except the first two sets it to a fixed code.
     */
    @JvmField
    val kind: Int

    /**
     * Backing object whose type depends on the constructor used. Methods cast it without checking,
     * so calling a method on an instance of the wrong kind fails with a `ClassCastException`.
     */
    @JvmField
    var payload: Any? = null

    /**
     * General form: stores any kind and payload unchanged. This is the only way to build instances
     * for the kinds handled by `get()`, `then()`, `applyOffset()` and `parseSettings()`.
     */
    constructor(kind: Int, payload: Any?) {
        this.kind = kind
        this.payload = payload
    }

    /**
     * Keeps only the application context, so the delegate doesn't hold a reference to the
     * `Activity` or `Service` it was given. Both the given context and its application context
     * must be non-null.
     */
    constructor(context: Context) {
        kind = 16
        Checks.notNull(context)
        val applicationContext = context.applicationContext
        Checks.notNull(applicationContext)
        payload = applicationContext
    }

    /**
     * Only `service` is kept, which is what `isDebugLoggable()` reads. `component` isn't stored.
     */
    constructor(component: MeasurementComponent, service: MeasurementService) {
        kind = 14
        payload = service
    }

    /**
     * Copies the entries into a fresh `EnumMap`, so later `setSource` calls change this copy and
     * never the caller's map.
     */
    constructor(map: EnumMap<ConsentType, ConsentSource>) {
        kind = 12
        val copy = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
        payload = copy
        copy.putAll(map)
    }

    /**
     * Builds the options menu as the payload. Item ids are 0, 1, 3 and 4, and items are added in
     * this order. The switch item (id 3) is included only when `AppState` reports both a large
     * screen and landscape. Menu selections go to a `MenuActionHandler` holding the converter.
     */
    constructor(activity: Activity, converter: CurrencyConverter) {
        kind = 10
        val applicationContext = activity.applicationContext
        val shareAppItem = OptionItem(0, activity.getString(R.string.menu_share_app),
            Drawables.load(applicationContext, R.drawable.menu_icon_share))
        val shareRatesItem = OptionItem(1, activity.getString(R.string.menu_share_rates),
            Drawables.load(applicationContext, R.drawable.menu_icon_rates))
        val switchItem = OptionItem(3, activity.getString(R.string.menu_switch),
            Drawables.load(applicationContext, R.drawable.menu_icon_switch))
        val settingsItem = OptionItem(4, activity.resources.getString(R.string.text_init_options_text),
            Drawables.load(applicationContext, R.drawable.menu_icon_settings))
        val menu = OptionsMenu(activity)
        payload = menu
        menu.addItem(shareAppItem)
        menu.addItem(shareRatesItem)
        if (AppState.largeScreen && AppState.landscape) {
            menu.addItem(switchItem)
        }
        menu.addItem(settingsItem)
        menu.listener = MenuActionHandler(5, converter)
    }

    /**
     * Kind 9 leaves `payload` null. Kind 12 starts an empty consent map for `setSource` and
     * `toString`. Every other kind gets an empty `HashSet`, which `snapshot()` expects.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            9 -> {}
            12 -> payload = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
            else -> payload = HashSet<Any?>()
        }
    }

    /**
     * Kind 1 holds the flag in an `AtomicBoolean`, so it can be read and changed across threads
     * without a lock.
     */
    constructor(granted: Boolean) {
        kind = 1
        payload = AtomicBoolean(granted)
    }

    /**
     * Kind 27 keeps the suspend block that `collect()` runs once per collector.
     */
    constructor(block: suspend (FlowSink) -> Unit) {
        kind = 27
        payload = block
    }

    /**
     * The unstable client may be null when no provider matches the URI, and `close()` and
     * `query()` both return early in that case.
     */
    constructor(context: Context, uri: Uri) {
        kind = 21
        payload = context.contentResolver.acquireUnstableContentProviderClient(uri)
    }

    /**
     * Kind 29 payload is the builder that `build()`, `setLinkUri()`, `setFlags()` and
     * `setExtras()` all cast to `ContentInfo.Builder`.
     */
    constructor(data: ClipData, source: Int) {
        kind = 29
        payload = ds1.n(data, source)
    }

    companion object {
        @Volatile
        @JvmField
        var INSTANCE: MultiTypeDelegate? = null

        /**
         * Every statement uses IF NOT EXISTS or INSERT OR REPLACE, so running this on a database
         * that already has the tables is harmless. The table layout here must stay in step with
         * `validateMigration`.
         */
        @JvmStatic
        fun createTables(db: SqlDatabase) {
            // `Dependency` references `WorkSpec` before `WorkSpec` is created. SQLite allows this
            // because foreign-key targets are not resolved when a table is created.
            db.execSql("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.execSql("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)")
            db.execSql("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)")
            db.execSql("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))")
            db.execSql("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)")
            db.execSql("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)")
            db.execSql("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.execSql("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)")
            db.execSql("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.execSql("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.execSql("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)")
            db.execSql("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.execSql("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))")
            // One row with id 42 holds the identity hash. INSERT OR REPLACE keeps it at one row
            // across repeated calls.
            db.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            db.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')")
        }

        /**
         * Loads directly on the calling thread when either the `uk.j` flag or the `tj.tc` config
         * flag is false. Only when both are true is the load posted to the background executor.
         * `tj.a(context)` runs first in both cases.
         */
        @JvmStatic
        fun loadAd(context: Context, adRequest: AdRequestInfo, callback: LoadCallback) {
            tj.a(context)
            if (!(uk.j.v() as Boolean) || !(AdConfig.instance.flags.read(tj.tc) as Boolean)) {
                ns(context, 0, adRequest.internalRequest).n(callback)
                return
            }
            // The trailing 17 is passed straight to `v_2` with the request and callback.
            AdExecutors.background.execute(v_2(context, adRequest, callback, 17))
        }

        /**
         * Rebuilds the expected schema of each table and compares it with what `TableSchema.read`
         * finds. The order is Dependency, WorkSpec, WorkTag, SystemIdInfo, WorkName, WorkProgress,
         * Preference. The first mismatch returns a failed `SchemaCheck` whose message holds both
         * schemas, and only a full match returns `SchemaCheck(true, null)`.
         */
        @JvmStatic
        fun validateMigration(db: SqlDatabase): SchemaCheck {
            // In each `TableColumn`, the first number is the column's position in the PRIMARY KEY
            // from `createTables`, or 0 if it's outside the key: `work_spec_id` is 1 and
            // `prerequisite_id` is 2. The final boolean matches NOT NULL.
            val _columnsDependency = HashMap<String, TableColumn>(2)
            _columnsDependency.put("work_spec_id", TableColumn(1, 1, "work_spec_id", "TEXT", null, true))
            _columnsDependency.put("prerequisite_id", TableColumn(2, 1, "prerequisite_id", "TEXT", null, true))
            val _foreignKeysDependency = HashSet<TableForeignKey>(2)
            _foreignKeysDependency.add(TableForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")))
            _foreignKeysDependency.add(TableForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("prerequisite_id"), Arrays.asList("id")))
            val _indicesDependency = HashSet<TableIndex>(2)
            _indicesDependency.add(TableIndex("index_Dependency_work_spec_id", false, Arrays.asList("work_spec_id")))
            _indicesDependency.add(TableIndex("index_Dependency_prerequisite_id", false, Arrays.asList("prerequisite_id")))
            val _infoDependency = TableSchema("Dependency", _columnsDependency, _foreignKeysDependency, _indicesDependency)
            val _existingDependency = TableSchema.read(db, "Dependency")
            // Equality covers columns, foreign keys and indices together, so a missing index alone
            // makes the check fail.
            if (_infoDependency != _existingDependency) {
                return SchemaCheck(false, "Dependency(androidx.work.impl.model.Dependency).\n Expected:\n" + _infoDependency + "\n Found:\n" + _existingDependency)
            }
            // The three columns declared without NOT NULL in `createTables`
            // (`input_merger_class_name`, `required_network_type`, `content_uri_triggers`) are the
            // only ones with `false` here.
            val _columnsWorkSpec = HashMap<String, TableColumn>(25)
            _columnsWorkSpec.put("id", TableColumn(1, 1, "id", "TEXT", null, true))
            _columnsWorkSpec.put("state", TableColumn(0, 1, "state", "INTEGER", null, true))
            _columnsWorkSpec.put("worker_class_name", TableColumn(0, 1, "worker_class_name", "TEXT", null, true))
            _columnsWorkSpec.put("input_merger_class_name", TableColumn(0, 1, "input_merger_class_name", "TEXT", null, false))
            _columnsWorkSpec.put("input", TableColumn(0, 1, "input", "BLOB", null, true))
            _columnsWorkSpec.put("output", TableColumn(0, 1, "output", "BLOB", null, true))
            _columnsWorkSpec.put("initial_delay", TableColumn(0, 1, "initial_delay", "INTEGER", null, true))
            _columnsWorkSpec.put("interval_duration", TableColumn(0, 1, "interval_duration", "INTEGER", null, true))
            _columnsWorkSpec.put("flex_duration", TableColumn(0, 1, "flex_duration", "INTEGER", null, true))
            _columnsWorkSpec.put("run_attempt_count", TableColumn(0, 1, "run_attempt_count", "INTEGER", null, true))
            _columnsWorkSpec.put("backoff_policy", TableColumn(0, 1, "backoff_policy", "INTEGER", null, true))
            _columnsWorkSpec.put("backoff_delay_duration", TableColumn(0, 1, "backoff_delay_duration", "INTEGER", null, true))
            _columnsWorkSpec.put("period_start_time", TableColumn(0, 1, "period_start_time", "INTEGER", null, true))
            _columnsWorkSpec.put("minimum_retention_duration", TableColumn(0, 1, "minimum_retention_duration", "INTEGER", null, true))
            _columnsWorkSpec.put("schedule_requested_at", TableColumn(0, 1, "schedule_requested_at", "INTEGER", null, true))
            _columnsWorkSpec.put("run_in_foreground", TableColumn(0, 1, "run_in_foreground", "INTEGER", null, true))
            _columnsWorkSpec.put("out_of_quota_policy", TableColumn(0, 1, "out_of_quota_policy", "INTEGER", null, true))
            _columnsWorkSpec.put("required_network_type", TableColumn(0, 1, "required_network_type", "INTEGER", null, false))
            _columnsWorkSpec.put("requires_charging", TableColumn(0, 1, "requires_charging", "INTEGER", null, true))
            _columnsWorkSpec.put("requires_device_idle", TableColumn(0, 1, "requires_device_idle", "INTEGER", null, true))
            _columnsWorkSpec.put("requires_battery_not_low", TableColumn(0, 1, "requires_battery_not_low", "INTEGER", null, true))
            _columnsWorkSpec.put("requires_storage_not_low", TableColumn(0, 1, "requires_storage_not_low", "INTEGER", null, true))
            _columnsWorkSpec.put("trigger_content_update_delay", TableColumn(0, 1, "trigger_content_update_delay", "INTEGER", null, true))
            _columnsWorkSpec.put("trigger_max_content_delay", TableColumn(0, 1, "trigger_max_content_delay", "INTEGER", null, true))
            _columnsWorkSpec.put("content_uri_triggers", TableColumn(0, 1, "content_uri_triggers", "BLOB", null, false))
            val _foreignKeysWorkSpec = HashSet<TableForeignKey>(0)
            val _indicesWorkSpec = HashSet<TableIndex>(2)
            _indicesWorkSpec.add(TableIndex("index_WorkSpec_schedule_requested_at", false, Arrays.asList("schedule_requested_at")))
            _indicesWorkSpec.add(TableIndex("index_WorkSpec_period_start_time", false, Arrays.asList("period_start_time")))
            val _infoWorkSpec = TableSchema("WorkSpec", _columnsWorkSpec, _foreignKeysWorkSpec, _indicesWorkSpec)
            val _existingWorkSpec = TableSchema.read(db, "WorkSpec")
            if (_infoWorkSpec != _existingWorkSpec) {
                return SchemaCheck(false, "WorkSpec(androidx.work.impl.model.WorkSpec).\n Expected:\n" + _infoWorkSpec + "\n Found:\n" + _existingWorkSpec)
            }
            val _columnsWorkTag = HashMap<String, TableColumn>(2)
            _columnsWorkTag.put("tag", TableColumn(1, 1, "tag", "TEXT", null, true))
            _columnsWorkTag.put("work_spec_id", TableColumn(2, 1, "work_spec_id", "TEXT", null, true))
            val _foreignKeysWorkTag = HashSet<TableForeignKey>(1)
            _foreignKeysWorkTag.add(TableForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")))
            val _indicesWorkTag = HashSet<TableIndex>(1)
            _indicesWorkTag.add(TableIndex("index_WorkTag_work_spec_id", false, Arrays.asList("work_spec_id")))
            val _infoWorkTag = TableSchema("WorkTag", _columnsWorkTag, _foreignKeysWorkTag, _indicesWorkTag)
            val _existingWorkTag = TableSchema.read(db, "WorkTag")
            if (_infoWorkTag != _existingWorkTag) {
                return SchemaCheck(false, "WorkTag(androidx.work.impl.model.WorkTag).\n Expected:\n" + _infoWorkTag + "\n Found:\n" + _existingWorkTag)
            }
            val _columnsSystemIdInfo = HashMap<String, TableColumn>(2)
            _columnsSystemIdInfo.put("work_spec_id", TableColumn(1, 1, "work_spec_id", "TEXT", null, true))
            _columnsSystemIdInfo.put("system_id", TableColumn(0, 1, "system_id", "INTEGER", null, true))
            val _foreignKeysSystemIdInfo = HashSet<TableForeignKey>(1)
            _foreignKeysSystemIdInfo.add(TableForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")))
            val _indicesSystemIdInfo = HashSet<TableIndex>(0)
            val _infoSystemIdInfo = TableSchema("SystemIdInfo", _columnsSystemIdInfo, _foreignKeysSystemIdInfo, _indicesSystemIdInfo)
            val _existingSystemIdInfo = TableSchema.read(db, "SystemIdInfo")
            if (_infoSystemIdInfo != _existingSystemIdInfo) {
                return SchemaCheck(false, "SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n Expected:\n" + _infoSystemIdInfo + "\n Found:\n" + _existingSystemIdInfo)
            }
            val _columnsWorkName = HashMap<String, TableColumn>(2)
            _columnsWorkName.put("name", TableColumn(1, 1, "name", "TEXT", null, true))
            _columnsWorkName.put("work_spec_id", TableColumn(2, 1, "work_spec_id", "TEXT", null, true))
            val _foreignKeysWorkName = HashSet<TableForeignKey>(1)
            _foreignKeysWorkName.add(TableForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")))
            val _indicesWorkName = HashSet<TableIndex>(1)
            _indicesWorkName.add(TableIndex("index_WorkName_work_spec_id", false, Arrays.asList("work_spec_id")))
            val _infoWorkName = TableSchema("WorkName", _columnsWorkName, _foreignKeysWorkName, _indicesWorkName)
            val _existingWorkName = TableSchema.read(db, "WorkName")
            if (_infoWorkName != _existingWorkName) {
                return SchemaCheck(false, "WorkName(androidx.work.impl.model.WorkName).\n Expected:\n" + _infoWorkName + "\n Found:\n" + _existingWorkName)
            }
            val _columnsWorkProgress = HashMap<String, TableColumn>(2)
            _columnsWorkProgress.put("work_spec_id", TableColumn(1, 1, "work_spec_id", "TEXT", null, true))
            _columnsWorkProgress.put("progress", TableColumn(0, 1, "progress", "BLOB", null, true))
            val _foreignKeysWorkProgress = HashSet<TableForeignKey>(1)
            _foreignKeysWorkProgress.add(TableForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")))
            val _indicesWorkProgress = HashSet<TableIndex>(0)
            val _infoWorkProgress = TableSchema("WorkProgress", _columnsWorkProgress, _foreignKeysWorkProgress, _indicesWorkProgress)
            val _existingWorkProgress = TableSchema.read(db, "WorkProgress")
            if (_infoWorkProgress != _existingWorkProgress) {
                return SchemaCheck(false, "WorkProgress(androidx.work.impl.model.WorkProgress).\n Expected:\n" + _infoWorkProgress + "\n Found:\n" + _existingWorkProgress)
            }
            val _columnsPreference = HashMap<String, TableColumn>(2)
            _columnsPreference.put("key", TableColumn(1, 1, "key", "TEXT", null, true))
            _columnsPreference.put("long_value", TableColumn(0, 1, "long_value", "INTEGER", null, false))
            val _foreignKeysPreference = HashSet<TableForeignKey>(0)
            val _indicesPreference = HashSet<TableIndex>(0)
            val _infoPreference = TableSchema("Preference", _columnsPreference, _foreignKeysPreference, _indicesPreference)
            val _existingPreference = TableSchema.read(db, "Preference")
            // Preference is the last table checked, so a match here means every table matched.
            return if (_infoPreference == _existingPreference) {
                SchemaCheck(true, null)
            } else SchemaCheck(false, "Preference(androidx.work.impl.model.Preference).\n Expected:\n" + _infoPreference + "\n Found:\n" + _existingPreference)
        }

    }

    /**
     * Requests a "BANNER" using the factory's own context, with an empty `Bundle` for extras.
     * `result.get()` is called on the calling thread before the cast.
     */
    override fun a(): AsyncResult {
        val factory: AdRequestFactory = payload as AdRequestFactory
        return factory.createRequest(factory.requestContext, null, "BANNER", null, null, 0, null, Bundle(), null)
            .result.get() as AsyncResult
    }

    /**
     * Wraps the collector together with the current coroutine context, then runs the stored block
     * against the wrapper rather than the raw collector.
     */
    override suspend fun collect(collector: FlowSink) {
        val safeSink = SafeSink(collector, coroutineContext)
        try {
            (payload as suspend (FlowSink) -> Unit).invoke(safeSink)
        } finally {
            // Runs in `finally`, so the sink is released even when the block throws or the
            // coroutine is cancelled.
            safeSink.release()
        }
    }

    /**
     * Each call builds a new `ContentInfo` from the shared builder and wraps it twice, first in
     * `DelegatingHandler` and then in `ContentInfoWrapper`.
     */
    override fun build(): ContentInfoWrapper {
        val builder = payload as ContentInfo.Builder
        val build = builder.build()
        return ContentInfoWrapper(DelegatingHandler(build))
    }

    override fun onStateChanged(i: Int) {}

    /**
     * The first matching branch wins. `ContentProviderClient` implements `AutoCloseable` on newer
     * platform levels, so there it is closed; otherwise it is released.
     */
    override fun close() {
        // A null client (no provider found at construction) makes this a no-op.
        val provider: ContentProviderClient = payload as ContentProviderClient? ?: return
        if (provider is AutoCloseable) {
            (provider as AutoCloseable).close()
        } else if (provider is ExecutorService) {
            CloseHelper.shutdown(provider as ExecutorService)
        } else {
            provider.release()
        }
    }

    /**
     * Passes `args` as the bindings for the fixed selection "query = ?", with no sort order and no
     * cancellation signal.
     */
    override fun query(uri: Uri, projection: kotlin.Array<String>?, args: kotlin.Array<String>?): Cursor? {
        val provider: ContentProviderClient = payload as ContentProviderClient? ?: return null
        return try {
            provider.query(uri, projection, "query = ?", args, null, null)
        } catch (e: RemoteException) {
            Log.w("FontsProvider", "Unable to query the content provider", e)
            null
        }
    }

    override fun onSelected(i: Int) {}

    // Result of a multiple-permissions request launched by the fragment manager.
    override fun g(result: kotlin.Any?) {
        val permissionMap: Map<kotlin.String, kotlin.Boolean> = result as Map<kotlin.String, kotlin.Boolean>
        val manager: h0 = payload as h0
        // Keys and values come from the same map, so index i of `permissions` and of
        // `grantResults` refer to the same permission.
        val permissions: kotlin.Array<kotlin.String> = permissionMap.keys.toTypedArray<kotlin.String>()
        val permissionValues: List<kotlin.Boolean> = ArrayList<kotlin.Boolean>(permissionMap.values)
        val grantResults = IntArray(permissionValues.size)
        for (index in permissionValues.indices) {
            // Maps each Boolean to the platform code. For example, `{CAMERA=true, MIC=false}`
            // becomes `[PERMISSION_GRANTED, PERMISSION_DENIED]`.
            grantResults[index] = if (permissionValues[index]) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        }
        // Takes the oldest pending request record. An empty queue means a result arrived with
        // nothing outstanding, which is logged and ignored.
        val record: e0_2? = manager.C.pollFirst() as e0_2?
        if (record == null) {
            Log.w("FragmentManager", "No permissions were requested for $this")
            return
        }
        val who: kotlin.String = record.w
        // The record's `w` value is looked up through `manager.c`. A miss only logs a warning.
        if (manager.c.i(who) == null) {
            Log.w("FragmentManager", "Permission request result delivered for unknown Fragment $who")
        }
    }

    /**
     * Builds a new object on every call, chosen by `kind`. For example, kind 17 returns a fresh
     * `BackendClient` around the factory's current `Backend`.
     */
    override fun get(): Any? {
        return when (kind) {
            // Both transforms are created with 19 and handed to `Initializer` together with the
            // context and 11.
            6 -> {
                val ctx = (payload as InstanceFactory).instance as Context
                val primary = VersionedTransform(19)
                val fallback = DefaultTransform(19)
                Initializer(ctx, primary, fallback, 11)
            }
            17 -> {
                val backend = (payload as InstanceFactory).instance as Backend
                BackendClient(backend)
            }
            18 -> {
                val core = (payload as ValueProvider).get() as ServiceCore
                ServiceWrapper(core)
            }
            else -> {
                // Any kind other than 6, 17 or 18 lands here and expects a `BindingProvider` that
                // yields a `Context`. A null package name throws instead of being returned.
                val packageName = ((payload as BindingProvider).get() as Context).packageName
                if (packageName == null) {
                    throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                }
                packageName
            }
        }
    }

    /**
     * Like `build()`, this and the other content setters modify the shared builder in place, so
     * every value set before `build()` is included.
     */
    override fun setLinkUri(uri: Uri) {
        ds1.x(payload as ContentInfo.Builder, uri)
    }

    override fun onScrolled(i: Int, f: Float) {}

    /**
     * Passes a copy of the payload list, so later changes to the original list don't reach the
     * combined task.
     */
    override fun then(task: PendingTask?): Any? {
        return TaskCombiner.fromList(ArrayList(payload as List<Any?>))
    }

    override fun setFlags(i: Int) {
        ds1.w(payload as ContentInfo.Builder, i)
    }

    /**
     * A `FixedNode` is returned unchanged. Any other node is wrapped with the negated offset: if
     * the source reports 5, the result is `OffsetNode(-5, node)`.
     */
    fun applyOffset(node: Node): Node {
        if (node is FixedNode) {
            return node
        }
        return OffsetNode(-(payload as OffsetSource).offset(), node)
    }

    /**
     * Needs the `HashSet` payload from the single-argument constructor.
     */
    fun snapshot(): Set<Any?> {
        val items: HashSet<Any?> = payload as HashSet<Any?>
        synchronized(items) {
            // Returns a read-only view backed by the live set, not a copy, so callers see later
            // additions through it.
            return Collections.unmodifiableSet(items)
        }
    }

    override fun onCancel() {
        (payload as s0_2).a()
    }

    /**
     * Locks on the controller, so two crashing threads are handled one after the other.
     */
    fun handleUncaughtException(settingsProvider: com.google.android.gms.internal.consent_sdk.d, thread: Thread, ex: Throwable) {
        val controller: CrashController = payload as CrashController
        synchronized(controller) {
            val message = "Handling uncaught exception \"" + ex + "\" from thread " + thread.name
            // Level 3 is `Log.DEBUG`, so the message appears only when debug logging is enabled
            // for the tag.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
            Threads.verifyThread()
            val currentTimeMillis = System.currentTimeMillis()
            // The crash time is captured here, before queueing, so the task gets the moment of the
            // crash rather than the moment it runs.
            val task: PendingTask = controller.worker.queue.submit(
                UncaughtExceptionTask(controller, currentTimeMillis, ex, thread, settingsProvider)
            )
            // Waits for the queued task before returning. A timeout and any other failure are only
            // logged, so nothing is rethrown to the crashing thread.
            try {
                TaskUtils.await(task)
            } catch (e: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e)
            }
        }
    }

    /**
     * Only `settings_version` 3 gets `VersionedTransform`. Any other value, such as 2, logs an
     * error and falls back to `DefaultTransform`. A missing `settings_version` key throws
     * `JSONException` from `getInt`.
     */
    @Throws(JSONException::class)
    fun parseSettings(jsonObject: JSONObject): Settings? {
        val settingsVersion: Int = jsonObject.getInt("settings_version")
        val settingsJsonTransform: SettingsTransform
        if (settingsVersion != 3) {
            Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version $settingsVersion. Using default settings values.", null)
            settingsJsonTransform = DefaultTransform(15)
        } else {
            settingsJsonTransform = VersionedTransform(15)
        }
        return settingsJsonTransform.parse(payload as TimeSource, jsonObject)
    }

    /**
     * Expects to run on the tracker's worker thread. It starts a session immediately only if the
     * stored session has expired and the process is currently in the foreground.
     */
    fun resumeSession() {
        val tracker: SessionTracker = payload as SessionTracker
        tracker.checkOnWorkerThread()
        val service: MeasurementService = tracker.service as MeasurementService
        val prefs = service.prefs
        MeasurementService.checkStorage(prefs)
        // The pending flag is set before the foreground test. In the background it stays set, and
        // the next `recordActivity` starts the session.
        if (prefs.isSessionExpired(System.currentTimeMillis())) {
            val currentPrefs = service.prefs
            MeasurementService.checkStorage(currentPrefs)
            currentPrefs.pendingSessionStart.set(true)
            // `getMyMemoryState` fills `info` for the calling process.
            val info = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(info)
            // 100: the process is in the foreground
            if (info.importance == 100) {
                val logger = service.logger
                MeasurementService.checkLogger(logger)
                logger.verbose.log("Detected application was in foreground")
                startSession(System.currentTimeMillis())
            }
        }
    }

    override fun setExtras(extras: Bundle) {
        ds1.y(payload as ContentInfo.Builder, extras)
    }

    /**
     * Returns true only when the logger's tag is enabled at level 3 (`Log.DEBUG`). Needs the
     * `MeasurementService` payload from the two-argument measurement constructor.
     */
    fun isDebugLoggable(): Boolean {
        val logger = (payload as MeasurementService).logger
        MeasurementService.checkLogger(logger)
        return Log.isLoggable(logger.getTag(), 3)
    }

    /**
     * Only kind 12 has a custom form: "1" followed by one status code per `ConsentType`, in enum
     * order. A type missing from the map writes `UNSET`'s code, so the string always has one code
     * per enum value after the leading "1".
     */
    override fun toString(): String {
        return when (kind) {
            12 -> {
                val sb = StringBuilder()
                sb.append("1")
                val cs = ConsentType.values()
                for (consentType in cs) {
                    var status: ConsentSource? = (payload as EnumMap<ConsentType, ConsentSource>).get(consentType)
                    if (status == null) {
                        status = ConsentSource.UNSET
                    }
                    sb.append(status.code)
                }
                sb.toString()
            }
            else -> {
                super.toString()
            }
        }
    }

    /**
     * Order matters here. The expiry check runs before `lastActivityTime` is overwritten with
     * `now`, and a session starts whenever the pending flag is set. That includes a flag left set
     * earlier by `resumeSession`.
     */
    fun recordActivity(now: kotlin.Long) {
        val tracker: SessionTracker = payload as SessionTracker
        tracker.checkOnWorkerThread()
        tracker.checkInitialized()
        val service: MeasurementService = tracker.service as MeasurementService
        val prefs = service.prefs
        MeasurementService.checkStorage(prefs)
        // On expiry the flag is set and the session helper is notified before the start below.
        if (prefs.isSessionExpired(now)) {
            MeasurementService.checkStorage(prefs)
            prefs.pendingSessionStart.set(true)
            service.sessionHelper().onNewSession()
        }
        MeasurementService.checkStorage(prefs)
        prefs.lastActivityTime.set(now)
        // Read after the possible set above, so an expired session always leads to
        // `startSession(now)`.
        if (prefs.pendingSessionStart.get()) {
            startSession(now)
        }
    }

    /**
     * Maps a numeric source to a `ConsentSource`, then stores it for the type. For example, -10
     * becomes `MANIFEST`, 30 becomes `INITIALIZATION`, and any unlisted value such as 5 becomes
     * `UNSET`.
     */
    fun setSourceFromPriority(consentType: ConsentType, status: Int) {
        val source: ConsentSource = when (status) {
            -10 -> ConsentSource.MANIFEST
            -20 -> ConsentSource.API
            -30 -> ConsentSource.TCF
            // Both 0 and -20 map to `API`.
            0 -> ConsentSource.API
            30 -> ConsentSource.INITIALIZATION
            else -> ConsentSource.UNSET
        }
        (payload as EnumMap<ConsentType, ConsentSource>).put(consentType, source)
    }

    /**
     * Does nothing when the service is disabled, which also leaves the pending flag untouched.
     */
    fun startSession(startTimeMs: kotlin.Long) {
        val tracker: SessionTracker = payload as SessionTracker
        tracker.checkOnWorkerThread()
        val service: MeasurementService = tracker.service as MeasurementService
        if (service.isEnabled()) {
            val prefs = service.prefs
            MeasurementService.checkStorage(prefs)
            prefs.lastActivityTime.set(startTimeMs)
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val logger = service.logger
            MeasurementService.checkLogger(logger)
            logger.verbose.logValue(elapsedRealtime, "Session started, time")
            // The session id is the start time in whole seconds, truncated. For example,
            // 12_345_678 ms gives 12_345.
            val sessionId: kotlin.Long = startTimeMs / 1000L
            val recorder: EventRecorder = service.events
            MeasurementService.checkRecorder(recorder)
            recorder.setUserProperty(startTimeMs, sessionId, "auto", "_sid")
            MeasurementService.checkStorage(prefs)
            prefs.lastSessionId.set(sessionId)
            // The pending flag is cleared only here, after the id is stored. A later
            // `recordActivity` therefore won't start a second session until the flag is set again.
            prefs.pendingSessionStart.set(false)
            val param = Bundle()
            param.putLong("_sid", sessionId)
            MeasurementService.checkRecorder(recorder)
            recorder.logEvent(startTimeMs, param, "auto", "_s")
            // The extra "_ssr" event with "_ffr" is logged only when rollouts are neither null nor
            // empty.
            val rollouts: String? = prefs.featureRollouts.get()
            if (!TextUtils.isEmpty(rollouts)) {
                val param2 = Bundle()
                param2.putString("_ffr", rollouts)
                MeasurementService.checkRecorder(recorder)
                recorder.logEvent(startTimeMs, param2, "auto", "_ssr")
            }
        }
    }

    /**
     * Overwrites any earlier source for the type. `toString()` reads the latest value.
     */
    fun setSource(consentType: ConsentType, status: ConsentSource) {
        (payload as EnumMap<ConsentType, ConsentSource>).put(consentType, status)
    }
}
