/*
 * Groups seven enums of named constants, such as the EventType values CLAN, TEAM and NULL that
 * GladStartEvent carries. The enums declare no fields or methods.
 */
package me.ulrich.gladiator.manager;

public class GladMode {

	public enum EventType {
		CLAN, TEAM, NULL
	}

	public enum EventState {
		STOPED, INLOBBY, STARTED, ENDING, CANCELED, INWAIT
	}

	public enum EventEffect {
		join, leave, win, death, start, end, stop, inlobby
	}

	public enum EventReason {
		MINPLAYERS, MINCLANS, BYADMIN, NATURALEND, CHANGETO, INTERNALERROR, EVENTEND
	}

	public enum EventPoints {
		SPAWN, LOBBY, EXIT, WATCH
	}

	public enum EventMode {
		UCLANS, TEAM
	}

	public enum EventMessageTo {
		all, inarena
	}

}
