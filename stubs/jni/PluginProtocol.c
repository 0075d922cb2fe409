/* Stand-in for the plug-in framework's native library PluginProtocol, which MainActivity loads in
 * its static block. The framework's plug-ins are native and absent here, so it holds nothing. */
