/*
 * Plain entity for one subscription: a nullable Long id, the topic_id String and a display name.
 * The three-argument constructor takes them in id, topic_id, name order; the empty one leaves all
 * three null until the setters fill them.
 */
package cn.dravanor.db;

/**
 * A subscribed forum (topic), kept in the local database.
 */
public class Subscribe {
    private Long id;

    private String topic_id;

    private String name;

    public Subscribe(Long id, String topic_id, String name) {
        this.id = id;
        this.topic_id = topic_id;
        this.name = name;
    }

    public Subscribe() {
    }

    public Long getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getTopic_id() {
        return this.topic_id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }
}
