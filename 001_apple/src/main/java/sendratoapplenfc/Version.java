/*
 * The bundle's activator: keeps the BundleContext that the container starts it with.
 */
package sendratoapplenfc;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Version implements BundleActivator {

	private static BundleContext defaultContext;

	@Override
	public void start(BundleContext context) {
		defaultContext = context;
	}

	@Override
	public void stop(BundleContext context) {
		defaultContext = null;
	}

	public static BundleContext getDefaultBundleContext() {
		return defaultContext;
	}
}
