package android.extend.util.entity;

import android.extend.data.sqlite.annotation.Column;

import java.util.Date;
import java.util.UUID;

/**
 * Base of every stored entity: the id, created and modified columns that every table has. A new
 * entity gets its id (a random UUID) and both times when it is constructed, so its id can be used
 * as a link in other rows before it is saved.
 */
public class EntityBase {

	@Column(value = "id", isPrimaryKey = true)
	private String id;

	@Column("created")
	private Date created;

	@Column("modified")
	private Date modified;

	public EntityBase() {
		// The id exists from construction, so other rows can link to this entity before it is
		// saved.
		id = UUID.randomUUID().toString();
		created = new Date();
		// modified starts as the same Date object as created. markUpdated assigns a new Date
		// rather than changing it, which keeps created intact; never change either Date in place.
		modified = created;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Date getCreated() {
		return created;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

	public Date getModified() {
		return modified;
	}

	public void setModified(Date modified) {
		this.modified = modified;
	}

	/** Stamps the modified time with now; callers do this before they save or update a change. */
	public void markUpdated() {
		modified = new Date();
	}
}
