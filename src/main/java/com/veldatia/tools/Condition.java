/*
 * Abstract timed objective exposing its due time, text and image resource ids, and link.
 */
package com.veldatia.tools;

import java.util.Date;

public abstract class Condition {

		public abstract Long getMilliSec();
		public abstract Date getDateObj();
		public abstract Integer getText();
		public abstract Integer getImg();
		public abstract String getLink();
		
	}
