package cloud.zentetro.common.config.event.model;

/**
 * EventBus event posted once a fetched server list is cached.
 */
public class HiUpdatedEvent {
}
