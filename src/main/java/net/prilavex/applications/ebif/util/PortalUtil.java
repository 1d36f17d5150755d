/*
 * Converts between a PortletFrameSetup, which holds a layout string and one list of portlets per
 * column, and a live PortletFrame. PFS2PortalFrame walks every column and row, prepares each
 * portlet with the given controller, and adds it to a new frame. PortalFrame2PFS goes the other
 * way, rebuilding a setup from the frame's layout.
 */
package net.prilavex.applications.ebif.util;

import net.prilavex.applications.ebif.servlet.PortletFrameSetup;
import net.prilavex.services.portlet.InitialPortletException;
import net.prilavex.services.portlet.Portlet;
import net.prilavex.services.portlet.PortletConfigurator;
import net.prilavex.services.portlet.PortletContext;
import net.prilavex.services.portlet.PortletController;
import net.prilavex.services.portlet.PortletFrame;
import net.prilavex.services.portlet.PortletLayout;
import net.prilavex.services.portlet.PortletPosition;
import net.prilavex.util.Logger;

public class PortalUtil {

    private static Logger log = Logger.getLogger(PortalUtil.class);

	public PortalUtil() {
	}

	/**
	 * If a portlet fails to initialize, the error is logged as a warning and the portlet is still
	 * added, so the frame holds every portlet in the setup.
	 */
	public static PortletFrame PFS2PortalFrame(PortletFrameSetup pfs,
			PortletController pc) {
		PortletFrame pf = new PortletFrame();
		PortletLayout pl = new PortletLayout(pfs.layout);
		pf.setLayout(pl);
		for (int x = 0; x < pfs.cols.length; x++) {
			for (int y = 0; y < pfs.cols[x].size(); y++) {
				Portlet portlet = (Portlet) pfs.cols[x].get(y);
				// Positions are 1-based but names use 0-based indices: the portlet at x=1, y=2
				// gets position (2,3) and the name "portlet12".
				PortletPosition pos = new PortletPosition(x + 1, y + 1);
				portlet.setName((new StringBuffer()).append("portlet")
						.append(x).append(y).toString());
				PortletConfigurator pconf = portlet.getPortletConfigurator();
				PortletContext pctx = new PortletContext(pc, pconf
						.getAllParameterValues());
				// Position and context are set before initialize is called, so the portlet can use
				// them while initializing.
				portlet.setPosition(pos);
				portlet.setContext(pctx);
				try {
					portlet.initialize();
				} catch (InitialPortletException e) {
					log.warn("Can't initialize portlet.", e);
				}
				pf.addPortlet(portlet);
			}

		}

		return pf;
	}

	/**
	 * The setup is built from the layout's toString() and getLayoutPortlets(); the portlets are
	 * not renamed or initialized again here.
	 */
	public static PortletFrameSetup PortalFrame2PFS(PortletFrame pf) {
		PortletLayout pl = pf.getLayout();
		PortletFrameSetup pfs = new PortletFrameSetup(pl.toString(), pl
				.getLayoutPortlets());
		return pfs;
	}
}
