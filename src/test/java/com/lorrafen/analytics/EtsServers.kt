package com.lorrafen.analytics

import example.ProcessTestRunner
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import servers.GameServers

/**
 * The servers' stand-in of example/servers for this process, started before the program. Its request
 * lines and events, and a stop and a start again on the same address, reach the test through the system
 * properties `servers.log`, `servers.events`, `servers.stop` and `servers.start` (the test runs in another class loader).
 */
open class EtsServers(testClass: Class<*>) : ProcessTestRunner(testClass) {
    init {
        val lines = CopyOnWriteArrayList<String>()
        val log = { line: String -> lines += line; println(line) }
        val server = GameServers(File("../example/servers"), log).start()
        GameServers.HOSTS.forEach { System.setProperty("lorrafen.$it.host", server.url) }
        System.getProperties()["servers.log"] = lines
        System.getProperties()["servers.events"] = server.events
        System.getProperties()["servers.stop"] = Runnable { server.stop() }
        System.getProperties()["servers.start"] = Runnable { server.restart() }
    }
}
