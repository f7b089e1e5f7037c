package app.save;

import java.util.ArrayList;
import java.util.List;

/**
 * Level-loading events: a ticket takes the progress, and the hub calls its listeners in the order
 * they were added.
 */
public final class Ui
{

	public interface Ticket
	{
		void setProgress(int percent);
	}

	public interface Listener
	{
		void onEvent(Ticket ticket, float start, float end, int scene);
	}

	public static class ListenerHub
	{
		private List<Listener> listeners = new ArrayList<Listener>();

		public void addListener(Listener listener)
		{
			listeners.add(listener);
		}

		public void dispatch(Ticket ticket, float start, float end, int scene)
		{
			for (Listener listener : listeners)
			{
				listener.onEvent(ticket, start, end, scene);
			}
		}

		public void dispose()
		{
			listeners.clear();
			listeners = null;
		}
	}
}
