/*
 * Keeps the current A/B group for each test name in memory and stores it as JSON under
 * "current_ab_groups". On creation it loads the stored groups and then follows a config flow: each
 * config replaces all groups and queued server events, saves the map and tries to send the events.
 * applyGroup adds groups only for unknown tests and signals groupsFlow. The flows run in IO and
 * default scopes, so methods that touch abGroups or pendingEvents lock this instance.
 */
package app.abtest

import analytics.tracker.EventTracker
import android.content.Context
import android.content.SharedPreferences
import app.abtest.distribution.AbAutoDistributor
import app.abtest.flow.EmptyFlow_Filter2
import app.abtest.groups.AbGroupsCache
import app.abtest.groups.AbTestFlowInternal
import app.abtest.info.DeviceInfoProvider
import app.abtest.log.AbTestLog
import app.abtest.serialization.AbGroupsSerializer
import app.abtest.sync.AbTestCollector
import app.abtest2.AbTestConfigImpl
import app.abtest2.ResponseMapper
import app.abtest2.ServerEvent
import app.ads.config4.PartnersAdapter
import app.analytics3.AbGroupSync
import app.ads.info.CustomEventBuilder
import app.core.PrefsLocalSource
import app.flow.collect.FlowAdapter
import app.prefs.PrefFlowSource
import app.prefs.PrefsHolder
import app.request.ConfigParams
import app.scope.ScopeHolder
import app.session2.SessionTracker
import consent.ConsentState
import singleton.SingletonHolder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import network2.NetworkManager
import app.executor.AnalyticsPartnerSets
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.logging.Level

class AbTestManager(context: Context) : AbTestApi {

	// Gates sending of the pending events; cleared once they have been sent.
	@JvmField
	var sendAllowed = false

	/**
	 * Later casts of wrappers, serializer, preferenceStore and processor rely on the types that
	 * init assigns here.
	 */
	@JvmField
	val prefs: PrefsLocalSource

	/**
	 * Test name to group name in insertion order, guarded by this instance's lock.
	 */
	@JvmField
	val abGroups: LinkedHashMap<String, String>

	/**
	 * Server events of the latest config; they are replaced only when a new config arrives.
	 */
	@JvmField
	val pendingEvents: ArrayList<ServerEvent>

	@JvmField
	val abGroupsState: AbGroupsCache

	/**
	 * No replay and a 128 buffer that drops the oldest value, so tryEmit in applyGroup never
	 * suspends and slow collectors only lose old signals.
	 */
	@JvmField
	val groupsChannel: MutableSharedFlow<Unit>

	@JvmField
	val groupsFlow: SharedFlow<Unit>

	/** The groups that go with each config request: the ones current when it is made. */
	@JvmField
	val provider: ConfigParams = object : ConfigParams {
		// Copying under the lock keeps concurrent writes and later changes out of the map a
		// request carries.
		override val groups: Map<String, String>
			get() = synchronized(this@AbTestManager) { LinkedHashMap(abGroups) }
	}

	init {
		val networkManager = NetworkManager.instanceHolder.get(context)
		val serializer = AbGroupsSerializer()
		val dispatcher = Dispatchers.Default
		val settings = PrefsLocalSource()
		settings.serializer = serializer
		settings.processor = dispatcher
		settings.wrappers = AnalyticsPartnerSets.preferences(context, "com.lorrafen.ads.SETTINGS")
		val preferences = settings.wrappers as SharedPreferences
		val settingsScope = ScopeHolder.ioScope
		settings.preferenceStore = PrefsHolder(preferences, settingsScope)
		prefs = settings

		val abGroupsSync = AbGroupSync(prefs)
		abGroups = LinkedHashMap()
		pendingEvents = ArrayList()

		// Keeps an in-memory copy of the stored groups up to date.
		val abGroupsFlow = prefs.abGroupsFlow()
		val cache = AbGroupsCache()
		cache.groups = emptyMap()
		abGroupsFlow.onEach(AbTestFlowInternal(cache)).launchIn(settingsScope)
		abGroupsState = cache

		groupsChannel = MutableSharedFlow(0, 128, BufferOverflow.DROP_OLDEST)
		groupsFlow = groupsChannel.asSharedFlow()

		val consentState = ConsentState()
		val sessionTracker = SessionTracker.provider.get()
		val deviceInfo = DeviceInfoProvider(context)
		// Gets this manager while abGroups is still empty; stored groups are loaded only below.
		AbAutoDistributor(sessionTracker, this, deviceInfo, consentState, networkManager)

		// Lets getGroup answer from saved groups before any config arrives.
		if ((prefs.wrappers as SharedPreferences).contains("current_ab_groups")) {
			val json = (prefs.wrappers as SharedPreferences).getString("current_ab_groups", "{}") ?: "{}"
			abGroups.putAll((prefs.serializer as AbGroupsSerializer).fromJson(json))
		}

		val storedGroupsFlow = prefs.abGroupsFlow()
		val scope = ScopeHolder.defaultScope
		storedGroupsFlow.onEach(AbTestCollector(abGroupsSync)).launchIn(scope)

		val abTestApiFlow = FlowAdapter(
			(PartnersAdapter.holder.get() as PartnersAdapter).createLanviTecAd(
				ResponseMapper()
			), 
			4
		)
		
		// Example: a config holding tests A→"b" and C→"d" leaves exactly {A=b, C=d}, dropping
		// earlier groups, including those set through applyGroup. Doing it under the lock keeps
		// readers from seeing a half-filled map.
		abTestApiFlow.onEach { value ->
			val config = value as AbTestConfigImpl
			synchronized(this@AbTestManager) {
				abGroups.clear()
				pendingEvents.clear()
				
				with(AbTestLog.logger) {
					if (enabled) delegate.log(Level.CONFIG, "AbTest config loaded: $config")
				}
				
				for ((testName, abTest) in config.abTests) {
					abGroups[testName] = abTest.group
					pendingEvents.addAll(abTest.events)
				}
				
				prefs.saveMap("current_ab_groups", abGroups, false)
				// The lock is already held, and the @Synchronized call re-enters it.
				sendPendingEvents()
			}
		}.launchIn(scope)

		FlowAdapter(sessionTracker.sessionFlow(), 5)
			.onEach(GroupsFlowCollector(this))
			.launchIn(scope)

		with(AbTestLog.logger) {
			if (enabled) delegate.log(Level.CONFIG, "AbTest module is initialized")
		}
	}

	/**
	 * The first group applied wins: a known test keeps its group, and nothing is saved or
	 * signalled. Example: ("x","a") then ("x","b") leaves x=a.
	 */
	@Synchronized
	override fun applyGroup(testName: String, groupName: String) {
		with(AbTestLog.logger) {
			if (enabled) delegate.log(Level.CONFIG, "Applying ab group testName = $testName, groupName = $groupName")
		}
		
		if (!abGroups.containsKey(testName)) {
			abGroups[testName] = groupName
			prefs.saveMap("current_ab_groups", abGroups, false)
			groupsChannel.tryEmit(Unit)
		}
	}

	/**
	 * Watches the "all_ab_groups" preference (default "{}"), not the key this class writes. It
	 * re-reads on the repository's keysChanged and maps on the prefs dispatcher.
	 */
	override fun flowGroups(): Flow<Map<String, String>> {
		val settings = prefs
		val state = (settings.preferenceStore as PrefsHolder).repository
		val changes = state.keysChanged
		val preferences = state.prefs
		val allGroups = PrefFlowSource(preferences, "all_ab_groups", "{}", changes).changes()
		val mapped = EmptyFlow_Filter2(allGroups, settings, 0)
		return mapped.flowOn(settings.processor as CoroutineDispatcher)
	}

	/**
	 * Null for a test with no group.
	 */
	@Synchronized
	override fun getGroup(testName: String): String? = abGroups[testName]

	/**
	 * Sends only when sendAllowed is set and events are queued, then clears sendAllowed. The list
	 * itself stays until the next config, so events go out again only if the flag is set again.
	 */
	@Synchronized
	fun sendPendingEvents() {
		if (sendAllowed && pendingEvents.isNotEmpty()) {
			val mappedBids = pendingEvents.map { event ->
				val name = event.name
				val builder = CustomEventBuilder(name.toString())
				val service = event.service
				builder.services.clear()
				builder.services.addAll(arrayOf(service))
				builder.withParams(event.params)
				
				// For the "adjust" service the event name also serves as the adjust token.
				if ("adjust" == service) {
					builder.adjustToken = name
				}
				
				builder.build()
			}
			
			for (bid in mappedBids) {
				EventTracker.registerEvent(bid)
			}
			
			sendAllowed = false
		}
	}

	companion object : SingletonHolder<AbTestManager, Context>(AbTestFactory.instance)
}
